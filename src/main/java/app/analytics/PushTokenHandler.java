/*
 * Bridges Firebase push callbacks to Braze. Incoming messages go to Braze's handler, and its
 * boolean result is returned. A new token is handed to BrazeEventTracker.Companion.putIfChanged
 * together with the preferences under the pushToken key.
 */
package app.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import com.appboy.Appboy;
import com.appboy.AppboyFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import sj.PushMessageListener;

import kotlin.Unit;

public final class PushTokenHandler implements PushMessageListener {
    public final Context context;
    public final SharedPreferences preferences;

    public PushTokenHandler(Context context, SharedPreferences preferences) {
        this.context = context;
        this.preferences = preferences;
    }

    @Override
    public final boolean handleMessage(RemoteMessage remoteMessage) {
        return AppboyFirebaseMessagingService.handleBrazeRemoteMessage(this.context, remoteMessage);
    }

    @Override
    public final void onNewToken(final String token) {
        // Registration with Braze runs only if and when putIfChanged invokes this action, and it
        // uses the token captured from onNewToken.
        final class RegisterTokenAction extends Lambda implements Function0 {
            RegisterTokenAction() {
                super(0);
            }

            @Override
            public final Object invoke() {
                Appboy.getInstance(PushTokenHandler.this.context).registerAppboyPushMessages(token);
                return Unit.INSTANCE;
            }
        }
        BrazeEventTracker.Companion.putIfChanged(this.preferences, "pushToken", token, new RegisterTokenAction());
    }
}
