/*
 * Completion listener for the Play services token task. Failed tasks are ignored without logging,
 * and null or empty tokens never reach onNewToken.
 */
package app.push;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import sj.PushMessageListener;

/**
 * Hands the push token, once the token request succeeds with a non-empty value, to the listener.
 */
public final class PushTokenListener implements OnCompleteListener<String> {
    public final PushMessageListener listener;

    public PushTokenListener(PushMessageListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onComplete(Task<String> task) {
        if (task.isSuccessful()) {
            // getResult is read only after isSuccessful, because on a failed task it would throw.
            String token = task.getResult();
            if (token != null && token.length() != 0) {
                listener.onNewToken(token);
            }
        }
    }
}
