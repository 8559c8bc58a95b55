// Stand-in for com.appboy.AppboyUser (Braze/Appboy SDK, not served): the user's attributes, kept in
// memory; nothing is sent.
package com.appboy;

import com.appboy.enums.NotificationSubscriptionType;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class AppboyUser {
    private final String userId;
    private final Map<String, Object> attributes = new HashMap<>();

    AppboyUser(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public synchronized boolean setFirstName(String firstName) {
        return put("firstName", firstName);
    }

    public synchronized boolean setLastName(String lastName) {
        return put("lastName", lastName);
    }

    public synchronized boolean setEmail(String email) {
        return put("email", email);
    }

    public synchronized boolean setEmailNotificationSubscriptionType(NotificationSubscriptionType type) {
        return put("emailSubscription", type);
    }

    public synchronized boolean setPushNotificationSubscriptionType(NotificationSubscriptionType type) {
        return put("pushSubscription", type);
    }

    public synchronized boolean setCustomUserAttribute(String key, String value) {
        return put("attribute " + key, value);
    }

    public synchronized boolean setCustomAttributeArray(String key, String[] values) {
        return put("attribute " + key, values == null ? null : Arrays.asList(values.clone()));
    }

    private boolean put(String key, Object value) {
        if (value == null) {
            attributes.remove(key);
        } else {
            attributes.put(key, value);
        }
        // Always true here, whatever the key or value; the SDK checks custom attribute keys and
        // returns false for ones it rejects.
        return true;
    }
}
