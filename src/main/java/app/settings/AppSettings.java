/*
 * Declares the settings operations the app exposes. Boolean and label getters are backed by remote
 * configuration or by stored user preferences, setters store user choices, and actions clear
 * caches, preferences or onboarding state, or refresh the library. Index-based methods pair with
 * label lists, such as setPostponeSleep with the postpone-sleep labels and setStartActivity with
 * the start-index getters.
 */
package app.settings;

import java.io.File;
import java.util.List;

public interface AppSettings {

    void clearCachedData();

    void clearHotspotSettings();

    void clearPreferences();

    void clearUserData();

    void enableRateDebug();

    /**
     * In AppSettingsImpl, storing the option also runs the library catalog's deferred cleanup at
     * once.
     */
    void applyLibrarySort(int sortOption);

    String getAutoDownloadLabel();

    File getSelectedDir();

    String getInstallId();

    /**
     * In AppSettingsImpl this returns the same value as getStartIndex, which is -1 when the stored
     * start screen is not among the offered choices.
     */
    int getSavedStartIndex();

    String getServiceUrl();

    String getSleepTimeLabel();

    int getSleepOption();

    int getStartIndex();

    int getZoomLevel();

    boolean isAccordionAuto();

    boolean isArchiveEnabled();

    boolean isAudioEnabled();

    boolean isAutoDownloadEnabled();

    boolean isAutoRotateEnabled();

    boolean isCompactMode();

    boolean isDarkModeEnabled();

    boolean isDigitalEditionEnabled();

    boolean isExpired();

    boolean isFeedbackEnabled();

    boolean isGuestAllowed();

    boolean isHighlightEnabled();

    boolean isHighlightFullScreen();

    boolean isLibraryEmpty();

    boolean isLocalStoreVisible();

    boolean isNewsfeedEnabled();

    boolean isNewsfeedVisible();

    boolean isOfflineAllowed();

    boolean isOnlineReadingAllowed();

    boolean isPageFlipEnabled();

    boolean isPremiumEligible();

    boolean isPrintEnabled();

    boolean isSearchEnabled();

    boolean isSingleTapZoom();

    boolean isSmartZoomAvailable();

    boolean isSubscribed();

    boolean isSyncEnabled();

    boolean isTranslationReady();

    boolean isTrialActive();

    boolean isTrialEligible();

    List<String> getPostponeSleepLabels();

    List<String> getSortOptions();

    void refreshMyLibrary();

    void setAccordionAuto(boolean enabled);

    void setAccordionEnabled(boolean enabled);

    void setAutoRotateEnabled(boolean enabled);

    void setHighlightFullScreen(boolean enabled);

    void setNewArticleView(boolean enabled);

    /**
     * Sets a flag that is kept only in memory; toggleOverride flips it and shouldShowTutorial
     * reads it.
     */
    void setPendingOverride(boolean enabled);

    void setPostponeSleep(int index);

    /**
     * Stores the value under the key as a long, float, boolean or string, whichever the text
     * parses as first.
     */
    void setRawSetting(String key, String value);

    void setSelectedDir(File dir);

    void setSingleTapZoom(boolean enabled);

    void setSmartZoom(boolean enabled);

    void setStartActivity(int index);

    void setSubscriptionCountry(String country);

    void setUseLocalTts(boolean enabled);

    void setWifiOnlyDownload(boolean enabled);

    void setZoomLevel(int level);

    boolean shouldShowTutorial();

    void toggleOverride();

    void toggleScreenLock();

    int getDisplayMode();

    void setDisplayMode(int days);

    boolean isInternalStorageEnabled();

    void setInternalStorageEnabled(boolean enabled);

    boolean isDeliveryEnabled();

    void setDeliveryEnabled(boolean enabled);

    boolean isHotspotEnabled();

    /** The labels of the postpone-sleep choices, in the order of their indexes. */
    java.util.List<String> getSleepOptions();

    boolean isLocalTtsEnabled();

    /** Whether the settings offer to clear the app's data (cache, downloads, everything). */
    boolean isDataManagementEnabled();
}
