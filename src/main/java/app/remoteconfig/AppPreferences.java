/*
 * Typed access to four SharedPreferences files: the main one named by AppConfiguration.PREFS_NAME,
 * plus tips, newspaper_view and state. The constructor copies several main settings into fields
 * once. Setters such as setTheme update both the field and the file, while most getters read the
 * file on each call, taking their defaults from AppConfiguration. Per-issue view flags live in
 * newspaper_view under a prefix plus the issue cid, and onboarding and banner scheduling live in
 * the state file. Many methods are aliases that delegate to a single getter or setter, so changing
 * a key changes every alias.
 */
package app.remoteconfig;

import app.util.DeviceUtils;
import app.util.TimeUtils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.callbacks.PreferenceUtils;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import app.service.StringUtils;
import app.di3.AppComponent;
import autotranslate.LanguagePair;
import books.LineHeight;
import books.TextAlignment;
import app.bus.EventBus;
import events.IxnoTorChangedEvent;
import kotlin.text.StringsKt;
import logging.Logger;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class AppPreferences {
    public final Context context;

    /**
     * Supplies the defaults used when a key is absent: reading, storage, startup, smart flow and
     * onboarding settings.
     */
    public final AppConfiguration appConfig;

    /**
     * Supplies versionName for recordVersionInstall and deviceIdChanged for initOnboardingFlags.
     */
    public final DeviceIdProvider appSession;
    /**
     * Default for the debug_mode preference when the user never set it.
     */
    public final boolean debuggable;
    public final SharedPreferences mainPrefs;
    // The main preferences under the names its callers use.
    public final SharedPreferences prefs, sharedPreferences, preferences, mainPreferences;
    /**
     * Holds one boolean per tip id; filterTips skips ids stored as true.
     */
    public final SharedPreferences tipsPrefs;
    /**
     * Per-issue view flags, keyed as a prefix followed by the issue cid.
     */
    public final SharedPreferences viewPrefs;
    /**
     * Onboarding flags, banner dates, translation pairs and first-time markers.
     */
    public final SharedPreferences statePrefs;
    /**
     * Screen-sleep delay in milliseconds; getPostponeSleepIndex looks it up in
     * postponeSleepOptions.
     */
    public long postponeSleep;
    public String pushId;
    public boolean singleTapZoom;
    // Page view display flags.
    public boolean fullScreen;
    public boolean showPages;
    public boolean translucentStatusBar;
    public boolean bottomBarHidden;
    /**
     * Ordinal of ThemeMode: 0 light, 1 dark, 2 follow the system.
     */
    public int theme;
    /**
     * null when no directory path is stored.
     */
    public File selectedDir;
    /**
     * Sleep delays in milliseconds, in the order the settings list shows them; 0 means the system
     * setting. Both sleep helpers loop over exactly 6 entries, so the array length must stay 6.
     */
    public static final long[] postponeSleepOptions = {0L, 15000L, 30000L, 60000L, 120000L, 300000L};
    /**
     * This initializer can read isLargeScreen because static fields are set before any instance is
     * built; the constructor then overwrites it from the stored value.
     */
    public boolean showAccordionAuto = isLargeScreen;
    /**
     * True when DeviceUtils.screenSize is above 3; the default for show_accordion_auto.
     */
    public static final boolean isLargeScreen = DeviceUtils.screenSize > 3;
    public boolean showHighlightFullScreen = true;
    /**
     * The last result of isDarkTheme; it is returned unchanged when that method gets a null
     * activity.
     */
    public boolean darkMode = false;
    public final TextMenu textMenu = new TextMenu();

    /** The text tap menu: highlighting is offered where the configuration allows it. */
    public final class TextMenu {
        public final Boolean isHighlightEnabled() {
            return appConfig.reading.highlightsEnabled;
        }
    }

    /**
     * The ordinals are what theme stores, and getThemeLabels lists its labels in the same order,
     * so reordering these would change saved themes.
     */
    public enum ThemeMode {
        LIGHT,
        DARK,
        SYSTEM
    }

    public AppPreferences(Context context, AppConfiguration appConfiguration, DeviceIdProvider deviceIdProvider) {
        new HashSet<>();
        this.context = context;
        this.appConfig = appConfiguration;
        this.appSession = deviceIdProvider;
        // Bit 2 is ApplicationInfo.FLAG_DEBUGGABLE.
        this.debuggable = (context.getApplicationInfo().flags & 2) != 0;
        this.mainPrefs = context.getSharedPreferences(AppConfiguration.PREFS_NAME, Context.MODE_PRIVATE);
        // All four alias fields refer to the same SharedPreferences instance as mainPrefs.
        this.prefs = this.sharedPreferences = this.preferences = this.mainPreferences = this.mainPrefs;
        this.tipsPrefs = context.getSharedPreferences("tips", Context.MODE_PRIVATE);
        this.viewPrefs = context.getSharedPreferences("newspaper_view", Context.MODE_PRIVATE);
        this.statePrefs = context.getSharedPreferences("state", Context.MODE_PRIVATE);
        this.showHighlightFullScreen = this.mainPrefs.getBoolean("show_highlight_full_screen", true);
        this.pushId = this.mainPrefs.getString("push_id", "");
        // The default 300000 ms (5 minutes) is the last entry of postponeSleepOptions.
        this.postponeSleep = this.mainPrefs.getLong("postpone_sleep", 300000L);
        this.singleTapZoom = this.mainPrefs.getBoolean("single_tap_zoom", appConfiguration.reading.singleTapZoom);
        this.fullScreen = this.mainPrefs.getBoolean("full_screen", false);
        this.showPages = this.mainPrefs.getBoolean("show_pages", true);
        this.translucentStatusBar = this.mainPrefs.getBoolean("translucent_status_bar", false);
        this.bottomBarHidden = this.mainPrefs.getBoolean("bottom_bar_hidden", false);
        String string = this.mainPrefs.getString("selected_dir", "");
        // An empty stored path means no directory was chosen, kept as null rather than as a File.
        this.selectedDir = TextUtils.isEmpty(string) ? null : new File(string);
        this.showAccordionAuto = this.mainPrefs.getBoolean("show_accordion_auto", isLargeScreen);
        this.theme = this.mainPrefs.getInt("theme", 0);
        this.mainPrefs.getString("books_font_family", "default");
        this.mainPrefs.getInt("books_font_size", 125);
        this.mainPrefs.getString("books_reading_mode", "day");
        this.mainPrefs.getString("books_spread_mode", "auto");
        this.mainPrefs.getString("books_text_alignment", TextAlignment.LEFT.name());
        this.mainPrefs.getFloat("books_line_height", LineHeight.MEDIUM.getValue());
    }

    public final void removeTranslationPair(LanguagePair pair) {
        // The stored set is rebuilt without every pair equal to the given one, and written back
        // through LanguagePair.toString(). getAutoTranslationPairs reads the strings back by
        // splitting them on '-'.
        Set<LanguagePair> pairs = getAutoTranslationPairs();
        HashSet hashSet = new HashSet();
        for (LanguagePair languagePair : pairs) {
            if (!languagePair.equals(pair)) {
                hashSet.add(languagePair.toString());
            }
        }
        this.statePrefs.edit().putStringSet("auto_translation_pairs", hashSet).apply();
    }

    public final Set<LanguagePair> getAutoTranslationPairs() {
        Set<String> stringSet = this.statePrefs.getStringSet("auto_translation_pairs", new HashSet());
        HashSet hashSet = new HashSet();
        for (String str : stringSet) {
            // An entry is kept only when it splits into exactly two parts: "en-fr" becomes the
            // pair (en, fr), while "en" or "zh-Hant-en" is dropped.
            List<String> parts = StringsKt.split(str, new char[]{'-'}, false, 0);
            LanguagePair languagePair;
            if (parts.size() == 2) {
                languagePair = new LanguagePair(parts.get(0), parts.get(1));
            } else {
                languagePair = null;
            }
            if (languagePair != null) {
                hashSet.add(languagePair);
            }
        }
        return hashSet;
    }

    /** The onboarding manager's reset (AppComponent.getOnboardingManager): the stored onboarding state starts over. */
    public final void reset() {
        resetOnboarding();
    }

    public final void resetOnboarding() {
        // With these keys removed, the getters fall back to their defaults (experiment off,
        // onboarding not passed), and initOnboardingFlags writes need_show_onboarding again on its
        // next call.
        this.statePrefs.edit().remove("show_onboarding_experiment_state").remove("need_show_onboarding").remove("is_onboarding_passed").apply();
    }

    public final int getAutoCleanup() {
        // When the key is absent, the configured storage default applies.
        return this.mainPrefs.getInt("auto_cleanup", this.appConfig.storage.autoCleanup);
    }

    public final void setAutoCleanup(int i) {
        // Writes only when the value differs from the effective one, the default included, so
        // setting the default value stores nothing.
        if (i != getAutoCleanup()) {
            this.mainPrefs.edit().putInt("auto_cleanup", i).apply();
        }
    }

    /**
     * z is the new value and z2 marks a user choice. A user choice sets auto_delivery_manually;
     * later automatic calls are then ignored, so the user's choice wins. Example: the user turns
     * it off with (false, true), and a later (true, false) changes nothing. IxnoTorChangedEvent is
     * posted only when the stored value actually changes.
     */
    public final void setIxnoTor(boolean z, boolean z2) {
        boolean z3 = isIxnoTor() != z;
        if (z2) {
            this.mainPrefs.edit().putBoolean("auto_delivery_manually", true).putBoolean("auto_delivery", z).apply();
            if (z3) {
                EventBus.instance.post(new IxnoTorChangedEvent());
            }
        } else if (!this.mainPrefs.getBoolean("auto_delivery_manually", false)) {
            this.mainPrefs.edit().putBoolean("auto_delivery_manually", false).putBoolean("auto_delivery", z).apply();
            if (z3) {
                EventBus.instance.post(new IxnoTorChangedEvent());
            }
        }
    }

    public final NewspaperFilter.SortOrder getNewspaperSortType() {
        NewspaperFilter.SortOrder sortOrder;
        NewspaperFilter.SortOrder sortOrder2 = null;
        // Fallback order: the stored localstore_sort name, then the local_store_sort_by resource,
        // then Rate. A name that is not an enum constant makes valueOf throw, which is logged and
        // moves on to the next source.
        if (this.mainPrefs.contains("localstore_sort") && !TextUtils.isEmpty(this.mainPrefs.getString("localstore_sort", ""))) {
            try {
                sortOrder = NewspaperFilter.SortOrder.valueOf(this.mainPrefs.getString("localstore_sort", ""));
            } catch (Throwable th) {
                Logger.error(th);
                sortOrder = null;
            }
        } else {
            sortOrder = null;
        }
        if (sortOrder == null) {
            try {
                sortOrder2 = NewspaperFilter.SortOrder.valueOf(this.context.getString(R.string.local_store_sort_by));
            } catch (Throwable th2) {
                Logger.error(th2);
            }
        } else {
            sortOrder2 = sortOrder;
        }
        return sortOrder2 == null ? NewspaperFilter.SortOrder.Rate : sortOrder2;
    }

    public final void setSinglePageMode(String str, boolean z) {
        // Turning the mode off removes the key, and isSinglePageMode reads an absent key as false.
        String key = StringUtils.concat("single_page_mode_cid", str);
        if (z) {
            PreferenceUtils.setBoolean(this.viewPrefs, key, true);
        } else {
            this.viewPrefs.edit().remove(key).apply();
        }
    }

    public final void setForceDoublePageMode(String str, boolean z) {
        String key = StringUtils.concat("force_double_page_mode_cid", str);
        if (z) {
            PreferenceUtils.setBoolean(this.viewPrefs, key, true);
        } else {
            this.viewPrefs.edit().remove(key).apply();
        }
    }

    public final void setTextViewEnabled(String cid, boolean enabled) {
        this.viewPrefs.edit().putBoolean("text_view_cid" + cid, enabled).apply();
    }

    public final void setPageViewEnabled(String cid, boolean enabled) {
        this.viewPrefs.edit().putBoolean("page_view_cid" + cid, enabled).apply();
    }

    /** The fit-width choice of the newspaper view the issue opens in (single or double page). */
    public final boolean isFitWidthEnabled(String cid) {
        // Each layout keeps its own fit-width key in the main file: single-page mode defaults to
        // true and double-page mode to false.
        return isSinglePageMode(cid) ? this.mainPrefs.getBoolean(String.format("Newspaperview_fitwidth_single_%s", cid), true)
                : this.mainPrefs.getBoolean(String.format("Newspaperview_fitwidth_%s", cid), false);
    }

    public final boolean isUseLocalTts() {
        return this.mainPrefs.getBoolean("use_local_tts", this.appConfig.reading.useLocalTts);
    }

    public final void setUseInternalMemory(boolean z) {
        PreferenceUtils.setBoolean(this.mainPrefs, "PressReader.UseInternalMemory", z);
    }

    public final void completeOnboarding() {
        // The onboarding flags are cleared and marked passed before updateBannerRotation runs, so
        // the banner check sees onboarding as passed.
        disableOnboarding();
        this.statePrefs.edit().putBoolean("is_onboarding_passed", true).apply();
        updateBannerRotation();
    }

    public final void disableOnboarding() {
        this.statePrefs.edit().putBoolean("need_show_onboarding", false).apply();
        setNeedShowOnboardingIntro(false);
    }

    /** A disabled splash counts as passed, so SplashViewModel does not show it again. */
    public final void setSplashEnabled(boolean enabled) {
        PreferenceUtils.setBoolean(this.statePrefs, "is_splash_passed", !enabled);
    }

    public final void setNeedShowOnboardingIntro(boolean z) {
        PreferenceUtils.setBoolean(this.statePrefs, "need_show_onboarding_intro", z);
    }

    public final boolean isSinglePageMode(String str) {
        return this.viewPrefs.getBoolean("single_page_mode_cid" + str, false);
    }

    public final void setLastHomeFeedToken(String str) {
        this.mainPrefs.edit().putString("last_home_feed_token", str).apply();
    }

    public final void setRequestUserInfo(boolean z) {
        PreferenceUtils.setBoolean(this.mainPrefs, "request_user_info", z);
    }

    public final void setTheme(int i) {
        if (this.theme != i) {
            this.theme = i;
            this.mainPrefs.edit().putInt("theme", i).apply();
        }
    }

    public final CharSequence[] getThemeLabels() {
        return new CharSequence[]{this.context.getString(R.string.theme_light), this.context.getString(R.string.theme_dark), this.context.getString(R.string.theme_system)};
    }

    public final void recordVersionInstall() {
        // Stored as "versionName|currentMillis", and the last-ask time is reset to 0.
        this.mainPrefs.edit().putString("current_version_installed_time", this.appSession.versionName + "|" + System.currentTimeMillis()).apply();
        this.mainPrefs.edit().putLong("current_version_last_time_ask", 0L).apply();
    }

    public final void filterTips(List<String> list, String[] strArr) {
        // Appends to the caller's list each id that is not already in it and not marked true in
        // the tips file; an id repeated in strArr is added only once.
        if (strArr.length > 0) {
            for (String str : strArr) {
                if (!list.contains(str) && !this.tipsPrefs.getBoolean(str, false)) {
                    list.add(str);
                }
            }
        }
    }

    public final SharedPreferences getSharedPreferences(String str) {
        return this.context.getSharedPreferences(str, Context.MODE_PRIVATE);
    }

    public final int getPlaybackRate() {
        return this.mainPrefs.getInt("playback_rate_v2", 100);
    }

    public final String getDebugServerMode() {
        return this.mainPrefs.getString("debug_mode.server_mode", "Productive");
    }

    public final int getTextViewScale() {
        return this.mainPrefs.getInt("text_view_scale_native", 0);
    }

    public final int getPostponeSleepIndex() {
        // Returns the index of the exact match in postponeSleepOptions; a value not in the table
        // maps to 0, the system option.
        int i = 0;
        while (true) {
            long[] jArr = postponeSleepOptions;
            if (i >= 6) {
                return 0;
            }
            if (jArr[i] == this.postponeSleep) {
                return i;
            }
            i++;
        }
    }

    public final String getUserStartActivity() {
        // The default depends on startup.mode: 0 gives Newsfeed, anything else gives MyLibrary. A
        // null value, or one not starting with Newsfeed, MyLibrary or LocalStore, becomes
        // LocalStore.
        String string = this.mainPrefs.getString("user_start_activity", this.appConfig.startup.mode == 0 ? "Newsfeed" : "MyLibrary");
        return (string == null || (!string.startsWith("Newsfeed") && !string.startsWith("MyLibrary") && !string.startsWith("LocalStore"))) ? "LocalStore" : string;
    }

    public final CharSequence[] getPostponeSleepLabels() {
        // Labels follow postponeSleepOptions: 0 gives the system label, under 60 s a seconds
        // label, exactly one minute minutes_one, and otherwise a minutes count. Example: 120000 ms
        // is 120 s, so 2 minutes.
        CharSequence[] charSequenceArr = new CharSequence[6];
        int i = 0;
        while (true) {
            long[] jArr = postponeSleepOptions;
            if (i >= 6) {
                return charSequenceArr;
            }
            if (jArr[i] == 0) {
                charSequenceArr[i] = this.context.getString(R.string.postpone_sleep_system);
            } else {
                long j = jArr[i] / 1000;
                if (j < 60) {
                    charSequenceArr[i] = this.context.getString(R.string.seconds, Long.valueOf(j));
                } else {
                    int i2 = (int) (j / 60);
                    if (i2 == 1) {
                        charSequenceArr[i] = this.context.getString(R.string.minutes_one);
                    } else {
                        charSequenceArr[i] = this.context.getString(R.string.minutes, Integer.valueOf(i2));
                    }
                }
            }
            i++;
        }
    }

    public final boolean isDarkTheme(Activity activity) {
        if (activity != null) {
            if (this.theme == ThemeMode.LIGHT.ordinal()) {
                this.darkMode = false;
            } else if (this.theme == ThemeMode.DARK.ordinal()) {
                this.darkMode = true;
            } else {
                // uiMode & 48 is the night-mode mask, and 32 means night mode is on.
                this.darkMode = (activity.getResources().getConfiguration().uiMode & 48) == 32;
            }
        }
        return this.darkMode;
    }

    public final boolean isIxnoTor() {
        return this.mainPrefs.getBoolean("auto_delivery", false);
    }

    public final boolean isDebugMode() {
        return this.mainPrefs.getBoolean("debug_mode", this.debuggable);
    }

    public final boolean isOnboardingPassed() {
        return this.statePrefs.getBoolean("is_onboarding_passed", false);
    }

    public final boolean isShowOnboardingExperiment() {
        return this.statePrefs.getBoolean("show_onboarding_experiment_state", false);
    }

    /** The onboarding experiment state is on: its flow routes the start, so the catalogue step waits. */
    public final boolean isRestoringState() {
        return isShowOnboardingExperiment();
    }

    public final boolean isSmartZoom() {
        return this.mainPrefs.getBoolean("smart_zoom", true);
    }

    public final boolean isDataAccessWifi() {
        return this.mainPrefs.getBoolean("data_access_wifi", true);
    }

    public final boolean isForceDoublePageMode(String str) {
        return this.viewPrefs.getBoolean("force_double_page_mode_cid" + str, false);
    }

    // The page view asks under these names.
    public final boolean isSinglePageForced(String cid) {
        return isSinglePageMode(cid);
    }

    public final boolean isDoublePageForced(String cid) {
        return isForceDoublePageMode(cid);
    }

    public final boolean isUseInternalMemory() {
        return this.mainPrefs.getBoolean("PressReader.UseInternalMemory", false);
    }

    public final boolean needShowFinishedBanner(String str) {
        return this.statePrefs.getBoolean("need_show_onboarding_finished_banner" + str, false);
    }

    public final boolean isNewArticleView() {
        // Both conditions are needed: smart flow enabled in the configuration, and the stored
        // flag. The flag's default comes from the smart_flow_default resource, and parseBoolean
        // treats anything other than "true" as false.
        return this.appConfig.smartFlow.enabled && this.mainPrefs.getBoolean("new_article_view", Boolean.parseBoolean(this.appConfig.context.getString(R.string.smart_flow_default)));
    }

    public final void setBannerRotationDate(long date) {
        this.statePrefs.edit().putLong("start_banner_rotation_date", date).apply();
    }

    public final void setTryOnboardingBannerDate(long date) {
        this.statePrefs.edit().putLong("start_show_try_onboarding_banner_date", date).apply();
    }

    public final void updateBannerRotation() {
        // The first call (stored date 0) schedules both the rotation and the try-onboarding banner
        // at TimeUtils.nextDate(). After the rotation date passes, it is moved to the next date.
        // While the onboarding experiment is on but not passed and both banner dates have passed,
        // the banner whose date is earlier is rescheduled. Example: trial at 100 and try at 200
        // moves the trial date; equal dates also move the trial date.
        long j = this.statePrefs.getLong("start_banner_rotation_date", 0);
        long currentTimeMillis = System.currentTimeMillis();
        if (j == 0) {
            long k = TimeUtils.nextDate();
            setTryOnboardingBannerDate(k);
            setBannerRotationDate(k);
        } else if (currentTimeMillis > j) {
            long k = TimeUtils.nextDate();
            setBannerRotationDate(k);
            long j2 = this.statePrefs.getLong("start_show_trial_banner_date", 0);
            long j3 = this.statePrefs.getLong("start_show_try_onboarding_banner_date", 0);
            if ((isShowOnboardingExperiment() && !isOnboardingPassed()) && currentTimeMillis > j2 && currentTimeMillis > j3) {
                if (j2 > j3) {
                    setTryOnboardingBannerDate(k);
                } else {
                    this.statePrefs.edit().putLong("start_show_trial_banner_date", k).apply();
                }
            }
        }
        AppComponent.getInstance();
    }

    public final void initOnboardingFlags() {
        // Written only on first run, so a later call does not undo disableOnboarding.
        if (!this.statePrefs.contains("need_show_onboarding")) {
            // When deviceIdChanged is true, onboarding is marked not needed and only the intro is
            // requested; when it is false, the reverse.
            PreferenceUtils.setBoolean(this.statePrefs, "need_show_onboarding", !this.appSession.deviceIdChanged);
        }
        if (!this.statePrefs.contains("need_show_onboarding_intro")) {
            setNeedShowOnboardingIntro(this.appSession.deviceIdChanged);
        }
        updateBannerRotation();
    }

    // The same settings under the names other callers use.
    public final CharSequence[] getSleepOptions() {
        return getPostponeSleepLabels();
    }

    public final int getSleepIndex() {
        return getPostponeSleepIndex();
    }

    public final int getPosition() {
        return getTextViewScale();
    }

    public final int getFontSizeOffset() {
        return getTextViewScale();
    }

    public final boolean isSmartFlowEnabled() {
        return isNewArticleView();
    }

    public final boolean isSmartZoomEnabled() {
        return isSmartZoom();
    }

    public final boolean isDebugEnabled() {
        return isDebugMode();
    }

    public final boolean isInternalStorageAllowed() {
        return isUseInternalMemory();
    }

    public final boolean isWifiOnly() {
        return isDataAccessWifi();
    }

    public final boolean isAutoDownloadEnabled() {
        return isIxnoTor();
    }

    public final boolean isOnboardingCompleted() {
        return isOnboardingPassed();
    }

    public final void setAutoCleanupPeriod(int i) {
        setAutoCleanup(i);
    }

    public final void setThemeMode(int mode) {
        setTheme(mode);
    }

    public final void setTailToken(String token) {
        setLastHomeFeedToken(token);
    }

    public final boolean isLoggingEnabled() {
        return isDebugMode();
    }

    public final boolean isSyncEnabled() {
        return isIxnoTor();
    }

    public final boolean canAutoDownload() {
        return isIxnoTor();
    }

    // The number of issues kept per title; 0 or less keeps all.
    public final int getIssuesLimit() {
        return getAutoCleanup();
    }

    public final int getKeepIssuesCount() {
        return getAutoCleanup();
    }

    public final void clearOnboardingState() {
        resetOnboarding();
    }

    public final void clearOnboardingData() {
        resetOnboarding();
    }

    public final void notifyOnboardingChanged() {
        EventBus.instance.post(new app.storage.OnboardingReenabled(0));
    }

    public final void setOnboardingReenabled(boolean enabled) {
        PreferenceUtils.setBoolean(this.statePrefs, "need_show_onboarding", enabled);
    }

    public final boolean isOnboardingEnabled() {
        // Needs onboarding enabled in the configuration and the state flag set; an absent flag
        // counts as false.
        return this.appConfig.onboarding.enabled && this.statePrefs.getBoolean("need_show_onboarding", false);
    }

    public final void setDirectiveReceived(boolean received) {
        PreferenceUtils.setBoolean(this.mainPrefs, "directive_received", received);
    }

    public final boolean hasFlag(String key) {
        // Reads any key from the main file; a missing key gives false.
        return this.mainPrefs.getBoolean(key, false);
    }

    /** True only on the first call for this key. */
    public final boolean isFirstTime(String key) {
        // The marker is stored in the state file, so it lasts across restarts, and resetOnboarding
        // does not clear it.
        String shownKey = "first_time_shown_" + key;
        if (this.statePrefs.getBoolean(shownKey, false)) {
            return false;
        }
        this.statePrefs.edit().putBoolean(shownKey, true).apply();
        return true;
    }

    // The account state is the default service's.
    public final boolean isSignedIn() {
        com.evsanor.pressreader.android.core.Service service = app.core.Services.getDefaultService();
        // A missing default service counts as signed out, so isGuest returns true in that case.
        return service != null && service.isRegisteredUser();
    }

    public final boolean isLoggedIn() {
        return isSignedIn();
    }

    public final boolean hasAccount() {
        return isSignedIn();
    }

    public final boolean isGuest() {
        return !isSignedIn();
    }

    public final boolean hasSubscription() {
        com.evsanor.pressreader.android.core.Service service = app.core.Services.getDefaultService();
        // Needs a default service with a subscription object whose isActive returns true.
        return service != null && service.subscription != null && service.subscription.isActive();
    }

    public final boolean isSubscriber() {
        return hasSubscription();
    }

    public final boolean isPremium() {
        return hasSubscription();
    }

    /** The preferences file of the app-wide flags. */
    public static final class Storage {
        /**
         * The same name that the constructor opens as mainPrefs.
         */
        public static String fileName() {
            return AppConfiguration.PREFS_NAME;
        }
    }
}
