/*
 * Turns a synchronous call into a Task result: it calls a() on the FirebaseMessaging instance and
 * sets the return value, or any Exception thrown, on the completion source.
 */
package app.notification;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Objects;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class TokenFetchTask implements Runnable {
    public final FirebaseMessaging messaging;
    public final TaskCompletionSource resultSource;

    public TokenFetchTask(final FirebaseMessaging firebaseMessaging, final TaskCompletionSource resultSource) {
        this.messaging = firebaseMessaging;
        this.resultSource = resultSource;
    }

    @Override
    public final void run() {
        final FirebaseMessaging messaging = this.messaging;
        final TaskCompletionSource resultSource = this.resultSource;
        final com.google.firebase.messaging.a_2 store = FirebaseMessaging.p;
        // A null messaging instance fails here with a NullPointerException before the source is
        // touched, leaving it incomplete.
        Objects.requireNonNull(messaging);
        try {
            resultSource.setResult(messaging.a());
        } catch (Exception e) {
            resultSource.setException(e);
        }
    }
}
