package app.library2;

import app.sync.SyncState;

/**
 * Blocks the calling thread, polling every 250 ms, until sync stops running.
 */
public final class BusyWaitTask
implements io.reactivex.functions.Action {
    public static final BusyWaitTask instance = new BusyWaitTask();

    // blocks until the running flag is cleared
    @Override
    public final void run() {
        while (SyncState.running) {
            try {
                Thread.sleep(250L);
            }
            catch (Throwable throwable) {
                timber.log.Timber.e(throwable);
            }
        }
    }
}
