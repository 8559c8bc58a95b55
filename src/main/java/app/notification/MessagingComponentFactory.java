/*
 * Two instances, neither holding any state, serve two unrelated interfaces. As an e, an instance
 * builds a component from a container through FirebaseMessagingRegistrar.a. As an EventFilter, it
 * accepts resource events whose key equals the current ResourceEntry's key.
 */
package app.notification;

import app.download.ResourceEntry;

import callbacks.EventFilter;

import com.google.firebase.messaging.FirebaseMessagingRegistrar;

import la.c_2;
import la.e;
import kotlin.jvm.internal.Intrinsics;
import app.events.ResourceEvent;

public final class MessagingComponentFactory implements e, EventFilter {
    public static final MessagingComponentFactory instanceOne;
    public static final MessagingComponentFactory instanceTwo;

    @Override
    public Object b(final c_2 container) {
        return FirebaseMessagingRegistrar.a(container);
    }

    @Override
    public boolean matchesAccountEvent(final Object o) {
        final ResourceEvent event = (ResourceEvent)o;
        Intrinsics.checkNotNullParameter(event, "it");
        // Keys are compared with areEqual, so a null key matches only a null key.
        return Intrinsics.areEqual(event.key, ResourceEntry.current.key);
    }

    static {
        instanceOne = new MessagingComponentFactory();
        instanceTwo = new MessagingComponentFactory();
    }
}
