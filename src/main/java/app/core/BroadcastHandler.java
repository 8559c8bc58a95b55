/*
 * Refreshes the recorded storage state through FileStorage whenever a broadcast this receiver is
 * registered for arrives.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class BroadcastHandler extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        FileStorage.updateStorageState();
    }
}
