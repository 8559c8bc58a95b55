package ixnotor.sync;

import android.content.Context;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import app.di3.AppComponent;

import o2.e;
import o2.f_2;
import o2.r_2;

import p2.g_2;
import p2.k_2;

import y2.c_2;

public final class SyncScheduler {

    /**
     * With sync enabled, enqueues unique work named "sync_work" and replaces any earlier request;
     * otherwise cancels all work under that name.
     */
    public static void enqueueSync(Context context) {
        k_2 workManager = k_2.b(context);
        if (AppComponent.getInstance().getUser().isSyncEnabled()) {
            TimeUnit unit = TimeUnit.HOURS;
            r_2 request = (r_2) new r_2.a_2().b();

            // The policy is fixed to REPLACE, so the ternary always yields the replace work policy
            // and each call supersedes the queued request.
            e periodicPolicy = e.REPLACE;
            f_2 workPolicy = periodicPolicy == e.KEEP ? f_2.KEEP : f_2.REPLACE;
            new g_2(workManager, "sync_work", workPolicy, Collections.singletonList(request), null).x();
        } else {
            // Cancel periodic work
            c_2 cancelTask = new c_2(workManager, "sync_work", true);
            ((a3.b_2) workManager.d).a(cancelTask);
        }
    }
}
