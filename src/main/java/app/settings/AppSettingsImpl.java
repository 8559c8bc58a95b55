/*
 * Implements AppSettings by reading remote flags from AppConfiguration and by reading and writing
 * user choices through AppPreferences, whose SharedPreferences hold the persisted values. Setters
 * write through PreferenceUtils or an editor with apply(). Some setters also update an
 * AppPreferences field first, so readers of that field see the change at once. Library actions go
 * through MyLibraryCatalog and the translation check through AutoTranslationRepository, and
 * onboarding resets are announced on EventBus. The start-screen choices are fixed at construction,
 * and one override flag lives only in memory on each instance.
 */
package app.settings;

import android.content.SharedPreferences;

import app.callbacks.PreferenceUtils;
import app.util.Collections2;
import app.core.TaskExecutor;
import app.bus.EventBus;
import app.library3.ListRefreshTask;
import app.library3.MyLibraryCatalog;
import logging.Logger;
import app.remoteconfig.AppConfiguration;
import app.remoteconfig.AppPreferences;
import app.remoteconfig.DeviceIdProvider;
import app.storage.OnboardingReenabled;
import app.util.ArrayUtils;
import util.ListUtils;

import autotranslate.AutoTranslationRepository;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class AppSettingsImpl implements AppSettings {
    public final AppConfiguration appConfiguration;
    public final DeviceIdProvider generalInfo;
    public final MyLibraryCatalog myLibraryCatalog;
    /**
     * Held only in memory: setPendingOverride sets it, toggleOverride flips it and
     * shouldShowTutorial reads it. It starts false and is never written to preferences.
     */
    public boolean overrideFlag;
    /**
     * Start-screen keys in index order. getStartIndex, getSavedStartIndex and setStartActivity all
     * translate between these positions and the stored key.
     */
    public final List<String> startOptions;
    public final AutoTranslationRepository translationRepository;
    public final AppPreferences userSettings;

    public AppSettingsImpl(AppPreferences userSettings, AppConfiguration appConfiguration, MyLibraryCatalog myLibraryCatalog, AutoTranslationRepository translationRepository, DeviceIdProvider generalInfo) {
        this.userSettings = userSettings;
        this.appConfiguration = appConfiguration;
        this.myLibraryCatalog = myLibraryCatalog;
        this.translationRepository = translationRepository;
        this.generalInfo = generalInfo;
        // The list depends on newsfeedEnabled at construction, so positions shift. With newsfeed,
        // index 1 is "Newsfeed" and favourites is index 3. Without it, index 1 is "LocalStore" and
        // favourites is index 2.
        this.startOptions = appConfiguration.features.newsfeedEnabled ? Collections2.listOf(new String[]{"MyLibrary", "Newsfeed", "LocalStore", "LocalStore|" + NewspaperFilter.FilterMode.Favorites}) : Collections2.listOf(new String[]{"MyLibrary", "LocalStore", "LocalStore|" + NewspaperFilter.FilterMode.Favorites});
    }

    @Override
    public boolean isOfflineAllowed() {
        return this.appConfiguration.features.offlineAllowed;
    }

    @Override
    public void setUseLocalTts(boolean enabled) {
        PreferenceUtils.setBoolean(this.userSettings.sharedPreferences, "use_local_tts", enabled);
    }

    @Override
    public String getServiceUrl() {
        return this.appConfiguration.serviceUrl;
    }

    @Override
    public void setSingleTapZoom(boolean enabled) {
        // The field is updated along with the stored key, so isSingleTapZoom, which reads the
        // field, reflects the change without reloading preferences.
        this.userSettings.singleTapZoom = enabled;
        PreferenceUtils.setBoolean(this.userSettings.sharedPreferences, "single_tap_zoom", enabled);
    }

    @Override
    public String getSleepTimeLabel() {
        // Picks the label at the stored theme index from the theme label array; getSleepOption
        // returns that same index.
        return String.valueOf(ArrayUtils.elementAt(this.userSettings.getThemeLabels(), this.userSettings.theme));
    }

    @Override
    public void setNewArticleView(boolean enabled) {
        PreferenceUtils.setBoolean(this.userSettings.sharedPreferences, "new_article_view", enabled);
    }

    @Override
    public void clearCachedData() {
        // Clears onboarding state and then re-initialises the onboarding flags, in that order,
        // before posting OnboardingReenabled with argument 0. clearUserData posts 2 instead and
        // does not re-initialise.
        this.userSettings.clearOnboardingState();
        this.userSettings.initOnboardingFlags();
        EventBus.INSTANCE.post(new OnboardingReenabled(0));
    }

    @Override
    public boolean isCompactMode() {
        return this.appConfiguration.display.compactMode;
    }

    @Override
    public void setPostponeSleep(int index) {
        // The index selects a value from AppPreferences.postponeSleepOptions. An index outside
        // that array throws ArrayIndexOutOfBoundsException before anything is stored. The field
        // and the "postpone_sleep" key then receive the same long.
        long postponeSleep = AppPreferences.postponeSleepOptions[index];
        this.userSettings.postponeSleep = postponeSleep;
        this.userSettings.sharedPreferences.edit().putLong("postpone_sleep", postponeSleep).apply();
    }

    @Override
    public void enableRateDebug() {
        PreferenceUtils.setBoolean(this.userSettings.sharedPreferences, "debug_rate", true);
    }

    @Override
    public void refreshMyLibrary() {
        // The refresh runs on the shared executor, so this returns before it has finished.
        TaskExecutor.commonExecutor.execute(new ListRefreshTask(this.myLibraryCatalog));
    }

    @Override
    public String getInstallId() {
        return this.generalInfo.versionName;
    }

    @Override
    public boolean isNewsfeedVisible() {
        return this.appConfiguration.flags.newsfeedVisible;
    }

    @Override
    public boolean isNewsfeedEnabled() {
        return this.appConfiguration.features.newsfeedEnabled;
    }

    @Override
    public boolean isArchiveEnabled() {
        return this.appConfiguration.flags.archiveEnabled;
    }

    @Override
    public List<String> getPostponeSleepLabels() {
        CharSequence[] labels = this.userSettings.getPostponeSleepLabels();
        // Copies exactly the first 6 labels, so the label array must hold at least 6 entries or
        // this throws ArrayIndexOutOfBoundsException. getSleepOptions copies every label instead.
        ArrayList<String> arrayList = new ArrayList<>(6);
        for (int i = 0; i < 6; i++) {
            arrayList.add(labels[i].toString());
        }
        return arrayList;
    }

    @Override
    public boolean isLocalStoreVisible() {
        return this.appConfiguration.flags.localStoreVisible;
    }

    @Override
    public int getSleepOption() {
        return this.userSettings.theme;
    }

    @Override
    public boolean isPremiumEligible() {
        AppConfiguration.SubscriptionState subscription = this.appConfiguration.subscription;
        // True only for a user who is neither subscribed nor expired; isTrialEligible applies the
        // identical test.
        return !subscription.subscribed && !subscription.expired;
    }

    @Override
    public boolean isSearchEnabled() {
        return this.appConfiguration.flags.searchEnabled;
    }

    @Override
    public void clearUserData() {
        this.userSettings.clearOnboardingState();
        // Both banner dates are set to Long.MIN_VALUE, the smallest long, rather than removed.
        this.userSettings.setTryOnboardingBannerDate(Long.MIN_VALUE);
        this.userSettings.setBannerRotationDate(Long.MIN_VALUE);
        EventBus.INSTANCE.post(new OnboardingReenabled(2));
    }

    @Override
    public void setSubscriptionCountry(String country) {
        AppPreferences appPreferences = this.userSettings;
        // The country must not be null, since equals is called on it. The exact text "reset"
        // removes the key, and any other value is stored as given.
        if (country.equals("reset")) {
            appPreferences.sharedPreferences.edit().remove("subscription_country").apply();
        } else {
            appPreferences.sharedPreferences.edit().putString("subscription_country", country).apply();
        }
    }

    @Override
    public boolean isTrialActive() {
        AppConfiguration.Flags flags = this.appConfiguration.flags;
        // Both trialEnabled and trialRunning must be true.
        return flags.trialEnabled && flags.trialRunning;
    }

    @Override
    public void setWifiOnlyDownload(boolean enabled) {
        PreferenceUtils.setBoolean(this.userSettings.sharedPreferences, "data_access_wifi", enabled);
    }

    @Override
    public boolean isDigitalEditionEnabled() {
        return this.appConfiguration.features.digitalEditionEnabled;
    }

    @Override
    public void setSmartZoom(boolean enabled) {
        PreferenceUtils.setBoolean(this.userSettings.sharedPreferences, "smart_zoom", enabled);
    }

    @Override
    public File getSelectedDir() {
        return this.userSettings.selectedDir;
    }

    @Override
    public void setStartActivity(int index) {
        AppPreferences appPreferences = this.userSettings;
        // If getOrNull returns null for the index, "MyLibrary" is stored. Example: with newsfeed
        // enabled, index 1 stores "Newsfeed"; without it, index 1 stores "LocalStore".
        String startActivity = ListUtils.getOrNull(this.startOptions, index);
        if (startActivity == null) {
            startActivity = "MyLibrary";
        }
        SharedPreferences.Editor edit = appPreferences.sharedPreferences.edit();
        edit.putString("user_start_activity", startActivity);
        // The ask counter is reset to 0 in the same editor as the start key, so one apply writes
        // both.
        edit.putInt("user_start_activity_ask", 0);
        edit.apply();
    }

    @Override
    public boolean isSubscribed() {
        return this.appConfiguration.subscription.subscribed;
    }

    @Override
    public boolean isGuestAllowed() {
        return this.appConfiguration.flags.guestAllowed;
    }

    @Override
    public boolean isExpired() {
        return this.appConfiguration.subscription.expired;
    }

    @Override
    public boolean isAccordionAuto() {
        return this.userSettings.showAccordionAuto;
    }

    @Override
    public void setRawSetting(String key, String value) {
        AppPreferences appPreferences = this.userSettings;
        try {
            // Tries long first, then float, then boolean, e.g. "5" is stored as a long, "2.5" as a
            // float, "true" as a boolean, and any other text as a string.
            appPreferences.sharedPreferences.edit().putLong(key, Long.parseLong(value)).apply();
        } catch (NumberFormatException e) {
            // Each failed parse is logged before the next type is tried. For example, "5" logs
            // nothing, "1e3" logs once and is stored as the float 1000.0, and plain text logs
            // three times before being stored as a string.
            Logger.logThrowable(e);
            try {
                appPreferences.sharedPreferences.edit().putFloat(key, Float.parseFloat(value)).apply();
            } catch (NumberFormatException e2) {
                Logger.logThrowable(e2);
                try {
                    // Boolean.parseBoolean never throws and reads anything except "true" as false.
                    // This explicit check therefore sends values such as "yes" on to the string
                    // case instead of storing them as false.
                    if (!"true".equalsIgnoreCase(value) && !"false".equalsIgnoreCase(value)) throw new NumberFormatException(value);
                    appPreferences.sharedPreferences.edit().putBoolean(key, Boolean.parseBoolean(value)).apply();
                } catch (NumberFormatException e3) {
                    Logger.logThrowable(e3);
                    appPreferences.sharedPreferences.edit().putString(key, value).apply();
                }
            }
        }
    }

    @Override
    public boolean isHighlightFullScreen() {
        return this.userSettings.showHighlightFullScreen;
    }

    @Override
    public boolean isTrialEligible() {
        AppConfiguration.SubscriptionState subscription = this.appConfiguration.subscription;
        return !subscription.subscribed && !subscription.expired;
    }

    @Override
    public void setAccordionAuto(boolean enabled) {
        this.userSettings.showAccordionAuto = enabled;
        PreferenceUtils.setBoolean(this.userSettings.sharedPreferences, "show_accordion_auto", enabled);
    }

    @Override
    public void toggleScreenLock() {
        AppPreferences appPreferences = this.userSettings;
        // The default is true, so the first toggle with no stored value writes false.
        appPreferences.sharedPreferences.edit().putBoolean("screen_lock", !appPreferences.sharedPreferences.getBoolean("screen_lock", true)).apply();
    }

    @Override
    public boolean isFeedbackEnabled() {
        return this.appConfiguration.flags.feedbackEnabled;
    }

    @Override
    public void applyLibrarySort(int sortOption) {
        // Stores the option through setAutoCleanup and then runs the catalog's deferred cleanup so
        // it takes effect at once. setDisplayMode uses the same setter but runs no cleanup.
        this.userSettings.setAutoCleanup(sortOption);
        this.myLibraryCatalog.runDeferredCleanup();
    }

    @Override
    public void clearPreferences() {
        // Clears only the tipsPrefs store, not the main sharedPreferences.
        this.userSettings.tipsPrefs.edit().clear().apply();
    }

    @Override
    public int getStartIndex() {
        // indexOf gives -1 when the stored key is not in startOptions, for example "Newsfeed"
        // stored while the list was built without it. getSavedStartIndex computes the same value.
        return this.startOptions.indexOf(this.userSettings.getUserStartActivity());
    }

    @Override
    public int getSavedStartIndex() {
        return this.startOptions.indexOf(this.userSettings.getUserStartActivity());
    }

    @Override
    public boolean isOnlineReadingAllowed() {
        return this.appConfiguration.flags.onlineReadingAllowed;
    }

    @Override
    public boolean isSingleTapZoom() {
        return this.userSettings.singleTapZoom;
    }

    @Override
    public boolean isAudioEnabled() {
        return this.appConfiguration.flags.audioEnabled;
    }

    @Override
    public List<String> getSortOptions() {
        CharSequence[] labels = this.userSettings.getThemeLabels();
        ArrayList<String> arrayList = new ArrayList<>(3);
        // Copies exactly the first 3 theme labels, so that array needs at least 3 entries.
        for (int i = 0; i < 3; i++) {
            arrayList.add(labels[i].toString());
        }
        return arrayList;
    }

    @Override
    public void setHighlightFullScreen(boolean enabled) {
        this.userSettings.showHighlightFullScreen = enabled;
        PreferenceUtils.setBoolean(this.userSettings.sharedPreferences, "show_highlight_full_screen", enabled);
    }

    @Override
    public boolean isSmartZoomAvailable() {
        return this.appConfiguration.features.smartZoomAvailable;
    }

    @Override
    public void setSelectedDir(File dir) {
        AppPreferences appPreferences = this.userSettings;
        // The field is set before the branch. A null dir removes "selected_dir" instead of storing
        // a path, since getAbsolutePath needs a file.
        appPreferences.selectedDir = dir;
        if (dir != null) {
            appPreferences.sharedPreferences.edit().putString("selected_dir", appPreferences.selectedDir.getAbsolutePath()).apply();
        } else {
            appPreferences.sharedPreferences.edit().remove("selected_dir").apply();
        }
    }

    @Override
    public void setAccordionEnabled(boolean enabled) {
        // Makes the same setIxnoTor(enabled, true) call as setDeliveryEnabled, so both setters
        // write one value.
        this.userSettings.setIxnoTor(enabled, true);
    }

    @Override
    public void setPendingOverride(boolean enabled) {
        // Not persisted, so each new AppSettingsImpl instance starts with its own false flag.
        this.overrideFlag = enabled;
    }

    @Override
    public boolean isSyncEnabled() {
        return this.userSettings.isSmartZoom();
    }

    @Override
    public String getAutoDownloadLabel() {
        // Picks the postpone-sleep label at the index given by getPostponeSleepIndex.
        return String.valueOf(ArrayUtils.elementAt(this.userSettings.getPostponeSleepLabels(), this.userSettings.getPostponeSleepIndex()));
    }

    @Override
    public boolean isAutoDownloadEnabled() {
        return this.userSettings.isUseInternalMemory();
    }

    @Override
    public boolean isLibraryEmpty() {
        // Takes a copy of the catalog's items and tests that copy for emptiness.
        return this.myLibraryCatalog.copyItems().isEmpty();
    }

    @Override
    public int getDisplayMode() {
        return this.userSettings.getAutoCleanup();
    }

    /** The days issues are kept before cleanup; 0 keeps them. */
    @Override
    public void setDisplayMode(int days) {
        this.userSettings.setAutoCleanup(days);
    }

    @Override
    public boolean isInternalStorageEnabled() {
        // Reads the same isUseInternalMemory value as isAutoDownloadEnabled.
        return this.userSettings.isUseInternalMemory();
    }

    @Override
    public void setInternalStorageEnabled(boolean enabled) {
        this.userSettings.setUseInternalMemory(enabled);
    }

    @Override
    public boolean isDeliveryEnabled() {
        return this.userSettings.isIxnoTor();
    }

    /** Set by the user, so later server defaults no longer change it. */
    @Override
    public void setDeliveryEnabled(boolean enabled) {
        this.userSettings.setIxnoTor(enabled, true);
    }

    @Override
    public boolean isHotspotEnabled() {
        // Comes from remote configuration, not from the "Hotspot" preferences that
        // clearHotspotSettings wipes.
        return this.appConfiguration.hotspot.enabled;
    }

    @Override
    public boolean isDarkModeEnabled() {
        return this.userSettings.isDataAccessWifi();
    }

    @Override
    public boolean isPageFlipEnabled() {
        return this.userSettings.isNewArticleView();
    }

    @Override
    public boolean isHighlightEnabled() {
        return this.userSettings.isUseLocalTts();
    }

    @Override
    public boolean shouldShowTutorial() {
        // True while the in-memory override is on or while AppPreferences reports debug mode;
        // isPrintEnabled uses the debug check alone.
        return this.overrideFlag || this.userSettings.isDebugMode();
    }

    @Override
    public void clearHotspotSettings() {
        // Clears the entire preferences store named "Hotspot".
        this.userSettings.getSharedPreferences("Hotspot").edit().clear().apply();
    }

    @Override
    public boolean isPrintEnabled() {
        return this.userSettings.isDebugMode();
    }

    @Override
    public int getZoomLevel() {
        return this.userSettings.getPostponeSleepIndex();
    }

    @Override
    public void setZoomLevel(int level) {
        this.userSettings.setTheme(level);
    }

    @Override
    public boolean isTranslationReady() {
        // True when the repository reports that any translation type is enabled.
        return this.translationRepository.isAnyTypeEnabled();
    }

    @Override
    public void setAutoRotateEnabled(boolean enabled) {
        this.userSettings.setUseInternalMemory(enabled);
    }

    @Override
    public void toggleOverride() {
        // Flips the in-memory flag that setPendingOverride sets and shouldShowTutorial reads.
        this.overrideFlag = !this.overrideFlag;
    }

    @Override
    public boolean isAutoRotateEnabled() {
        // Reads the same isIxnoTor value as isDeliveryEnabled.
        return this.userSettings.isIxnoTor();
    }

    @Override
    public List<String> getSleepOptions() {
        CharSequence[] labels = this.userSettings.getPostponeSleepLabels();
        // Sized to the label array and copies every entry, whereas getPostponeSleepLabels stops at
        // 6.
        ArrayList<String> options = new ArrayList<>(labels.length);
        for (CharSequence label : labels) {
            options.add(label.toString());
        }
        return options;
    }

    @Override
    public boolean isLocalTtsEnabled() {
        return this.userSettings.isUseLocalTts();
    }

    /** Clearing downloads matters only where issues can be kept for offline reading. */
    @Override
    public boolean isDataManagementEnabled() {
        return isOfflineAllowed();
    }
}
