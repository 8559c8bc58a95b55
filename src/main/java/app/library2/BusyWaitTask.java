package app.library2;

import app.deeplink.DeepLinkHandler;

/**
 * Blocks the calling thread, polling every 250 ms, until the deep link in progress ends.
 */
public final class BusyWaitTask
implements io.reactivex.functions.Action {
    public static final BusyWaitTask instance = new BusyWaitTask();

    // blocks until the running flag is cleared
    @Override
    public final void run() {
        while (DeepLinkHandler.inProgress) {
            try {
                Thread.sleep(250L);
            }
            catch (Throwable throwable) {
                timber.log.Timber.e(throwable);
            }
        }
    }
}
