/*
 * Runs one of two actions chosen by kind. Kind 0 hands the target to InAppMessageWebViewClient.a.
 * Any other value casts the target to p0_2.a_2, logs a warning that includes the action of its a
 * field, and then calls its a().
 */
package com.appboy.ui.inappmessage;

import android.util.Log;

import java.util.Objects;

import app.notification.p0_2;

/*
 * Runnable that dispatches on its kind to one of several targets.
 */
public final class h_2 implements Runnable {
    public final Object target;
    public final int kind;

    public h_2(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                InAppMessageWebViewClient.a((InAppMessageWebViewClient) target);
                return;
            }
            default: {
                final p0_2.a_2 task = (p0_2.a_2) target;
                // A null target fails here, before anything is logged.
                Objects.requireNonNull(task);
                Log.w("FirebaseMessaging", "Service took too long to process intent: " + task.a.getAction() + " Releasing WakeLock.");
                task.a();
                return;
            }
        }
    }
}
