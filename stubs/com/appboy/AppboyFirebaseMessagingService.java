// Stand-in for com.appboy.AppboyFirebaseMessagingService (Braze/Appboy SDK, not served): the SDK's
// handler of push messages. No Braze message arrives, so it handles none (returns false).
package com.appboy;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class AppboyFirebaseMessagingService extends FirebaseMessagingService {
    public static boolean handleBrazeRemoteMessage(Context context, RemoteMessage remoteMessage) {
        // Always false; Braze returns true for its pushes.
        return false;
    }
}
