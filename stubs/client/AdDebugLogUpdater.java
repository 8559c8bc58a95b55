// Stand-in for the ad debug-logging updater of Google Mobile Ads (play-services-ads, not served;
// shipped under a zz name), under the name the callers use: updateEnablement() sets
// DebugLogState.enabled, on a background thread, from the device's developer settings (the SDK asks its
// server; nothing leaves the process here).
package client;

import android.content.Context;
import android.provider.Settings;

import ads.DebugLogState;
import ads.PendingFuture;

public final class AdDebugLogUpdater {
    private final Context context;

    public AdDebugLogUpdater(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public PendingFuture updateEnablement() {
        PendingFuture future = new PendingFuture(() -> {
            boolean enabled = Settings.Global.getInt(context.getContentResolver(), "development_settings_enabled", 0) != 0;
            synchronized (DebugLogState.LOCK) {
                DebugLogState.enabled = enabled;
            }
            return null;
        });
        Thread thread = new Thread(future, "AdDebugLogUpdater");
        thread.setDaemon(true);
        thread.start();
        return future;
    }
}
