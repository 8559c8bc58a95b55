package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class ReminderReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // Every broadcast republishes the current connectivity state, whatever the intent holds.
        NetworkUtils.connectionStateSubject.onNext(NetworkUtils.isConnected());
    }
}
