// Stand-in for Firebase messaging's WithinAppServiceConnection (firebase-messaging, not served; shipped
// under an obfuscated name), under the short name the callers use. Its a_2 is a BindRequest: the
// intent (a) handed to the in-app messaging service, and a() finishes the request, completing its task.
package app.notification;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class p0_2 {
    private p0_2() {
    }

    public static final class a_2 {
        public final Intent a;
        private final TaskCompletionSource<Void> completion = new TaskCompletionSource<>();

        public a_2(Intent intent) {
            this.a = intent;
        }

        /** Finishes the request. */
        public void a() {
            completion.trySetResult(null);
        }

        public Task<Void> getTask() {
            return completion.getTask();
        }
    }
}
