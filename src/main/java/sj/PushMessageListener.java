/*
 * Callbacks for Firebase messaging: incoming messages and push-token refreshes.
 */
package sj;

import com.google.firebase.messaging.RemoteMessage;

/**
 * Gets each push message before the app shows it as a notification, and each new push token.
 */
public interface PushMessageListener {
    /** Returns true when the message was handled and no notification is to be shown. */
    boolean handleMessage(RemoteMessage message);

    /**
     * Called with each newly issued token.
     */
    void onNewToken(String token);
}
