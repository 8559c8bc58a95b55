// Stand-in for com.google.firebase.messaging.FcmBroadcastProcessor (firebase-messaging, not served),
// under the name the callers use: process(intent) hands a messaging intent (a new token) to the
// app's messaging service. The stand-in delivers nothing and answers at once.
package app.notification;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class IntentProcessor {
    private final Context context;

    public IntentProcessor(Context context) {
        this.context = context;
    }

    public Task<Integer> process(Intent intent) {
        return Tasks.forResult(-1);
    }
}
