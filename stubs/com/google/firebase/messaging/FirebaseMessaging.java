// Stand-in for com.google.firebase.messaging.FirebaseMessaging (firebase-messaging, not served). No
// push service is behind it: the push token is absent (getToken() fails, a() throws), topic
// subscriptions are accepted and change nothing outside the process. Members named as the callers use
// them: p = the static token store, d(Context) = getStore, field d = the context, e() = the token
// subtype, l.a() = the app version, g = auto-init (a_2: b() = isEnabled, this$0), i() = start the
// token sync, field a = the app instance it belongs to (the default one).
package com.google.firebase.messaging;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.StubContext;

import java.io.IOException;

import platform.AppInstance;

public final class FirebaseMessaging {
    public static com.google.firebase.messaging.a_2 p;
    private static FirebaseMessaging instance;

    public final AppInstance a = new AppInstance(AppInstance.DEFAULT_NAME);
    public final Context d;
    public final a_2 g;
    public final b_2 l;

    private FirebaseMessaging(Context context) {
        this.d = context;
        this.g = new a_2(this);
        this.l = new b_2(context);
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging(StubContext.application());
        }
        return instance;
    }

    public static synchronized com.google.firebase.messaging.a_2 d(Context context) {
        if (p == null) {
            p = new com.google.firebase.messaging.a_2(context);
        }
        return p;
    }

    /** The push token: absent, there is no push service. */
    public Task<String> getToken() {
        return Tasks.forException(new IOException("no push service in this build"));
    }

    /** blockingGetToken: absent, there is no push service. */
    public final String a() throws IOException {
        throw new IOException("no push service in this build");
    }

    public Task<Void> subscribeToTopic(String topic) {
        // Completes at once as a success without contacting any server; the real call subscribes
        // the app's token to the topic.
        return Tasks.forResult(null);
    }

    /** The token subtype: there is no sender here, so one fixed subtype for all tokens. */
    public final String e() {
        return "default";
    }

    /** Starts the token sync: with no push service there is no token to fetch, so no sync starts. */
    public final void i() {
    }

    /** Auto-init: whether the token is fetched on start. */
    public static final class a_2 {
        public final FirebaseMessaging this$0;
        boolean enabled = true;

        a_2(FirebaseMessaging owner) {
            this.this$0 = owner;
        }

        public final synchronized boolean b() {
            return enabled;
        }
    }

    /** Metadata: a() = the app version code. */
    public static final class b_2 {
        private final Context context;

        b_2(Context context) {
            this.context = context;
        }

        public final synchronized String a() {
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                return Integer.toString(info.versionCode);
            } catch (PackageManager.NameNotFoundException e) {
                return "0";
            }
        }
    }
}
