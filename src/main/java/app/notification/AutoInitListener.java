/*
 * Event handler that ignores the event itself: when the owner's b() returns true, it calls i() on
 * the FirebaseMessaging instance held in the owner's this$0 field.
 */
package app.notification;

import com.google.firebase.messaging.FirebaseMessaging;

import events.Event;
import events.EventHandler;

public final class AutoInitListener implements EventHandler {
    public final FirebaseMessaging.a_2 owner;

    public AutoInitListener(final FirebaseMessaging.a_2 owner) {
        this.owner = owner;
    }

    @Override
    public final void handle(final Event event) {
        if (this.owner.b()) {
            final FirebaseMessaging messaging = this.owner.this$0;
            final com.google.firebase.messaging.a_2 store = FirebaseMessaging.p;
            messaging.i();
        }
    }
}
