/*
 * A flatMap function for a library refresh that turns each service into a Completable, which calls
 * the catalog's syncWithService once subscribed.
 */
package app.library3;

import com.evsanor.pressreader.android.core.Service;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Maps each service of a library refresh to its message sync with the catalog, run on the io
 * scheduler (kind 0, the only kind callers pass). fromRepository tells whether the services came
 * from the repository or from the content list.
 */
public final class HomeFeedFragment implements Function<Object, CompletableSource> {
    public final MyLibraryCatalog catalog;
    public final boolean fromRepository;
    public final int kind;

    public HomeFeedFragment(MyLibraryCatalog catalog, boolean fromRepository, int kind) {
        this.catalog = catalog;
        this.fromRepository = fromRepository;
        this.kind = kind;
    }

    @Override
    public final CompletableSource apply(Object service) {
        // fromAction puts off the sync until subscription, and subscribeOn runs it on the io
        // scheduler. An input that is not a Service throws inside the action, and fromAction turns
        // that into an error of this Completable only.
        return Completable.fromAction(() -> catalog.syncWithService((Service) service)).subscribeOn(Schedulers.io());
    }
}
