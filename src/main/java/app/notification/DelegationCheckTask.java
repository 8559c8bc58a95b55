/*
 * Runnable with three branches chosen by kind. Kind 0 decides whether Firebase Messaging
 * notification delegation is enabled and passes that to NotificationDelegation.update. Kind 1
 * closes a NewspaperView drawer, and any other kind publishes a list as a successful Result on the
 * static subscriptions subject. For kind 0 the decision checks a shared-preferences flag, then the
 * manifest meta-data, then the SDK level.
 */
package app.notification;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import app.core.Result;
import subscriptions.SubscriptionManager;

import com.google.firebase.messaging.FirebaseMessaging;
import com.evsanor.pressreader.android.NewspaperView;

import java.util.List;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

public final class DelegationCheckTask implements Runnable {
    public final Object target;
    public final int kind;

    public DelegationCheckTask(final Object o, final int kind) {
        this.kind = kind;
        this.target = o;
    }

    @Override
    public final void run() {
        boolean b = true;
        switch (this.kind) {
            default: {
                final List list = (List)this.target;
                SubscriptionManager.subscriptionsSubject.onNext(new Result.Success<>(list, false));
                break;
            }
            case 1: {
                ((NewspaperView)this.target).drawerLayout.close();
                break;
            }
            case 0: {
                final Context d = ((FirebaseMessaging)this.target).d;
                final Context applicationContext = d.getApplicationContext();
                // The messaging context itself is used when it has no application context.
                final Context context = (applicationContext == null) ? d : applicationContext;
                // If proxy initialisation is already recorded in the private preferences, kind 0
                // does nothing more.
                if (context.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE).getBoolean("proxy_notification_initialized", false)) {
                    break;
                }
                // Delegation is enabled unless the manifest meta-data turns it off
                boolean boolean1 = true;
                Label_0191: {
                    try {
                        final Context applicationContext2 = d.getApplicationContext();
                        final PackageManager packageManager = applicationContext2.getPackageManager();
                        // The loop body runs once: a missing package manager, application info,
                        // meta-data bundle or key leaves delegation at true, and only a present
                        // key replaces it with its stored boolean.
                        while (true) {
                            if (packageManager == null) {
                                break Label_0191;
                            }
                            // Flag 128 is PackageManager.GET_META_DATA, which is needed for
                            // metaData to be filled in.
                            final ApplicationInfo applicationInfo = packageManager.getApplicationInfo(applicationContext2.getPackageName(), 128);
                            if (applicationInfo == null || applicationInfo.metaData == null || !applicationInfo.metaData.containsKey("firebase_messaging_notification_delegation_enabled")) {
                                break;
                            }
                            boolean1 = applicationInfo.metaData.getBoolean("firebase_messaging_notification_delegation_enabled");
                            break Label_0191;
                        }
                    }
                    catch (PackageManager.NameNotFoundException ex) {
                        // A failed lookup of the app's own package keeps the default of true.
                        boolean1 = b;
                    }
                }
                // b stays true only below API 29 (Android 10); there an already-completed task is
                // created and update is skipped.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    b = false;
                }
                if (b) {
                    Tasks.forResult(null);
                    break;
                }
                // From API 29 on, the computed setting is applied along with a new
                // TaskCompletionSource.
                NotificationDelegation.update(d, boolean1, new TaskCompletionSource<>());
                break;
            }
        }
    }
}
