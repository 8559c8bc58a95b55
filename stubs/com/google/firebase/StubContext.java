// Part of the stand-ins for Firebase (not served): the running application's context, which the
// stand-in for FirebaseMessaging (getInstance() takes no context) needs for its store and metadata.
package com.google.firebase;

import android.content.Context;

public final class StubContext {
    private StubContext() {
    }

    public static Context application() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app instanceof Context) {
                return (Context) app;
            }
        } catch (ReflectiveOperationException ignored) {
        }
        throw new IllegalStateException("FirebaseMessaging stand-in: no running application to take a context from");
    }
}
