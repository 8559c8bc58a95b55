/*
 * Lazily created singleton. On construction, it records a version install in the app preferences
 * when the stored record is missing or names a different version from the running one.
 */
package app.core;

import android.text.TextUtils;

import java.text.SimpleDateFormat;

public final class VersionTracker {

    public static VersionTracker instance;

    public app.remoteconfig.AppPreferences settings;

    public long lastCheckTime;

    public int installedVersion;
    /** Started and not yet stopped activities; the session starts when it goes from 0 to 1. */
    public int startedActivities;
    public long sessionStart;

    public VersionTracker() {
        settings = app.di3.AppComponent.getInstance().graph.appPreferencesProvider.get();

        // The stored record is split on "|", and only its first part is compared with the running
        // version name. For example, "2.1|…" against a running "2.2" records a new install, while
        // "2.2|…" leaves it unchanged.
        String versionRecord = settings.mainPrefs.getString("current_version_installed_time", null);
        SimpleDateFormat dateFormat = dates.DateFormats.defaultFormat;
        if(!TextUtils.isEmpty(versionRecord)) {
            String[] parts = versionRecord.split("\\|");
            if (!settings.appSession.versionName.equals(parts[0])) {
                settings.recordVersionInstall();
            }
        } else {
            settings.recordVersionInstall();
        }
    }

    public static VersionTracker getInstance() {
        // Checks once without the lock and again under the class lock, so a single thread builds
        // the first instance while later calls skip locking.
        if(instance == null) {
            synchronized (VersionTracker.class) {
                if(instance == null) {
                    instance = new VersionTracker();
                }
            }
        }
        return instance;
    }
}
