/*
 * Wraps the repository's Single in RxJava scheduling. The query runs on the io scheduler and the
 * result arrives on the Android main thread. Each subscription is kept in one CompositeDisposable.
 */
package app.loading;

import app.catalog3.Publication;
import app.core.Result;
import app.di3.AppComponent;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Loads the publications matching a filter from the newspaper repository and hands the outcome
 * to a completion on the main thread: a Success with the list, or a retryable Error. clear drops
 * the loads still running.
 */
public final class NewspaperLoader {
    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    public final void load(NewspaperFilter filter, Function1<? super Result<List<Publication>>, Unit> completion) {
        // The repository is looked up through AppComponent on every load, not when the loader is
        // created.
        io.reactivex.Single<List<Publication>> newspapers = AppComponent.getInstance().getNewspaperRepository().getNewspapers(filter);
        disposables.add(newspapers.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(list -> completion.invoke(new Result.Success<>(list, false)),
                        error -> completion.invoke(new Result.Error<>(error))));
    }

    /**
     * After clear, a completion whose load had not finished is never called. Unlike dispose,
     * CompositeDisposable.clear leaves the loader able to accept later loads.
     */
    public final void clear() {
        disposables.clear();
    }
}
