/*
 * Captures the application context and a creation timestamp, and copies settings out of an
 * optional zzcl object into public mutable fields. Without that object the fields keep their
 * defaults: collectionEnabled true, sessionTimeout zero, and the strings and defaultDataCollection
 * null.
 */
package app.util;

import android.content.Context;
import android.os.BaseBundle;

import com.google.android.gms.internal.measurement.zzcl;

import java.util.Objects;

public final class AppConfig {
    public zzcl remoteConfig;
    public final Context appContext;
    public final Long timestamp;
    public String appName;
    public String appId;
    public String appInstanceId;
    public String packageName;
    public boolean collectionEnabled = true;
    public long sessionTimeout;
    public Boolean defaultDataCollection;

    public AppConfig(Context context, zzcl remoteConfig, Long timestamp) {
        Objects.requireNonNull(context, "null reference");
        Context applicationContext = context.getApplicationContext();
        // The application context is checked separately, so construction fails here, before
        // appContext is assigned, if it is null.
        com.google.android.gms.common.internal.Preconditions.checkNotNull(applicationContext);
        appContext = applicationContext;
        this.timestamp = timestamp;
        if (remoteConfig != null) {
            this.remoteConfig = remoteConfig;
            appId = remoteConfig.f;
            appName = remoteConfig.e;
            appInstanceId = remoteConfig.d;
            collectionEnabled = remoteConfig.c;
            sessionTimeout = remoteConfig.b;
            packageName = remoteConfig.h;
            BaseBundle extras = remoteConfig.g;
            if (extras != null) {
                // Stays null when the bundle is absent; with a bundle but no such key, getBoolean
                // falls back to true.
                defaultDataCollection = extras.getBoolean("dataCollectionDefaultEnabled", true);
            }
        }

    }
}
