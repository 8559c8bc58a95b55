// Stand-in for firebase-messaging's proxy-notification setup (ProxyNotificationInitializer, not
// served), under the name the callers use: update(context, enabled, source) turns notification
// delegation to Play services on or off. The stand-in leaves delegation off and completes source.
package app.notification;

import android.content.Context;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class NotificationDelegation {
    private NotificationDelegation() {
    }

    public static void update(Context context, boolean enabled, TaskCompletionSource<Void> source) {
        source.trySetResult(null);
    }
}
