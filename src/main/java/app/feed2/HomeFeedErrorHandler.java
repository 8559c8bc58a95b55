/*
 * Error handler for home feed loads: logs the throwable under the HomeFeedProvider tag and
 * replaces the failed result with a list holding only a LoadingItem. When built with mode 1 it
 * also sets hasPendingLoad on the provider, as an empty page in that mode does.
 */
package app.feed2;

import java.util.ArrayList;
import java.util.Objects;

import homefeed.LoadingItem;
import io.reactivex.functions.Function;
import timber.log.Timber;

public final class HomeFeedErrorHandler implements Function {
    private final HomeFeedProvider owner;
    private final int mode;

    public HomeFeedErrorHandler(HomeFeedProvider owner, int i) {
        this.owner = owner;
        this.mode = i;
    }

    @Override
    public final Object apply(Object throwable) {
        HomeFeedProvider owner = this.owner;
        int i = this.mode;
        Objects.requireNonNull(owner);
        Timber.Forest forest = Timber.Forest;
        forest.tag("HomeFeedProvider");
        forest.e((Throwable) throwable);
        if (i == 1) {
            owner.hasPendingLoad = true;
        }
        ArrayList arrayList = new ArrayList();
        arrayList.add(new LoadingItem());
        return arrayList;
    }
}
