/*
 * Keeps the context it was built with and passes it to SyncScheduler.enqueueSync on every sync
 * call; it holds no other state.
 */
package nn;

import android.content.Context;

import ixnotor.sync.SyncScheduler;

/** Starts the library sync of the app: the periodic sync work, or its cancellation when sync is off. */
public final class SyncController {
    public final Context context;

    public SyncController(Context context) {
        this.context = context;
    }

    public final void sync() {
        SyncScheduler.enqueueSync(context);
    }
}
