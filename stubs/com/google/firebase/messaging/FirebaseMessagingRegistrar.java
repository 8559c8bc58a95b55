// Stand-in for com.google.firebase.messaging.FirebaseMessagingRegistrar (firebase-messaging, not
// served): a(container) creates the messaging component.
package com.google.firebase.messaging;

public final class FirebaseMessagingRegistrar {
    private FirebaseMessagingRegistrar() {
    }

    public static FirebaseMessaging a(la.c_2 container) {
        return FirebaseMessaging.getInstance();
    }
}
