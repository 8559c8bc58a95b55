package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.bus.EventBus;
import app.events.NetworkStateEvent;

public final class ReminderReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // Every broadcast republishes the current connectivity state, whatever the intent holds:
        // to the connection stream and, for the bus listeners, as a NetworkStateEvent.
        boolean connected = NetworkUtils.isConnected();
        NetworkUtils.connectionStateSubject.onNext(connected);
        EventBus.INSTANCE.post(new NetworkStateEvent(connected));
    }
}
