/*
 * Exposes the event bus stream of ItemHolder posts as a Flowable switched onto the Android main
 * thread, so subscribers can update views directly.
 */
package readerevents;

import app.library2.ItemHolder;
import app.bus.EventBus;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Download progress of library items, as the download service posts it, delivered on the main
 * thread.
 */
public final class DownloadEvents {
    /**
     * Only the static observe method is meant to be used, so no instances are made.
     */
    private DownloadEvents() {
    }

    public static Flowable<ItemHolder> observe() {
        return EventBus.INSTANCE.observe(ItemHolder.class).observeOn(AndroidSchedulers.mainThread());
    }
}
