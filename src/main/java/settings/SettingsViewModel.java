package settings;

import kotlinx.coroutines.channels.ChannelKt;
import kotlinx.coroutines.flow.FlowKt;

import analytics3.CompositeAnalyticsTracker;

import app.core.FileStorage;
import app.settings.AppSettings;
import app.settings.DebugModeApi;
import app.settings.HotzoneControl;

import androidx.lifecycle.ViewModel;

import com.evsanor.magnoliabn2.android.R;

import streams.StreamUtils;

import kotlinx.coroutines.channels.BufferOverflow;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

/**
 * The flag fields are read once at construction. Later changes to the settings are not reflected
 * here.
 */
public final class SettingsViewModel extends ViewModel {

    public final AppSettings settingsRepository;
    public final CompositeAnalyticsTracker analyticsService;
    public final HotzoneControl hotzoneRepository;
    public final DebugModeApi debugRepository;

    public final kotlinx.coroutines.channels.Channel downloadEvents;
    public final kotlinx.coroutines.flow.Flow downloadEventsFlow;

    public final kotlinx.coroutines.channels.Channel refreshEvents;
    public final kotlinx.coroutines.flow.Flow refreshEventsFlow;

    public final ArrayList items;
    public final List<Integer> tabTitles;
    public final boolean autoDownload;
    public final boolean wifiOnly;
    public final List<Integer> retentionDays;
    public final boolean keepScreenOn;
    public final boolean offlineMode;
    public final boolean showAds;
    public final boolean analyticsEnabled;
    public final boolean debugFlag;

    public SettingsViewModel(AppSettings settingsRepository,
                     CompositeAnalyticsTracker analyticsService,
                     HotzoneControl hotzoneRepository,
                     DebugModeApi debugRepository) {
        super();
        Intrinsics.checkNotNullParameter(settingsRepository, "settingsRepository");
        Intrinsics.checkNotNullParameter(analyticsService, "analyticsService");
        Intrinsics.checkNotNullParameter(hotzoneRepository, "hotzoneRepository");
        Intrinsics.checkNotNullParameter(debugRepository, "debugRepository");
        this.settingsRepository = settingsRepository;
        this.analyticsService = analyticsService;
        this.hotzoneRepository = hotzoneRepository;
        this.debugRepository = debugRepository;
        // Each channel is paired with a read-only flow. Events go into the channel and observers
        // collect the flow.
        kotlinx.coroutines.channels.Channel mDownloadEvents = ChannelKt.Channel(-1, BufferOverflow.SUSPEND, null);
        downloadEvents = mDownloadEvents;
        downloadEventsFlow = FlowKt.receiveAsFlow(mDownloadEvents);
        kotlinx.coroutines.channels.Channel mRefreshEvents = ChannelKt.Channel(-1, BufferOverflow.SUSPEND, null);
        refreshEvents = mRefreshEvents;
        refreshEventsFlow = FlowKt.receiveAsFlow(mRefreshEvents);
        items = new ArrayList();
        // The titles must follow the tab order. The start index indexes this list.
        tabTitles = settingsRepository.isNewsfeedEnabled() ?
                CollectionsKt.listOf(R.string.downloaded, R.string.for_you, R.string.local_store_title, R.string.my_publications) :
                CollectionsKt.listOf(R.string.downloaded, R.string.local_store_title, R.string.my_publications);
        autoDownload = settingsRepository.isSubscribed();
        wifiOnly = settingsRepository.isGuestAllowed();
        retentionDays = CollectionsKt.listOf(3, 7, 14, 30, 60);
        keepScreenOn = settingsRepository.isOfflineAllowed();
        boolean offlineMode = settingsRepository.isAudioEnabled();
        this.offlineMode = offlineMode;
        showAds = settingsRepository.isDarkModeEnabled();
        analyticsEnabled = settingsRepository.isNewsfeedVisible();
        debugFlag = FileStorage.externalWritable;
    }

    public final void trackEvent(String value) {
        Intrinsics.checkNotNullParameter(value, "event");
        analyticsService.setUserId(value);
    }

    public final int getDefaultTabTitle() {
        // An index out of range falls back to the "downloaded" title.
        Integer integer = CollectionsKt.getOrNull(tabTitles, settingsRepository.getStartIndex());
        return integer != null ? integer.intValue() : R.string.downloaded;
    }

    public final void setStoragePath(File file) {
        settingsRepository.setSelectedDir(file);
    }

    /** The internal folder is saved as no selection. */
    public final void selectStorage(app.storage.StorageFileInfo item) {
        setStoragePath(app.storage.StorageFileInfo.Companion.isSameFile(item.file, FileStorage.getInternalDirectory(FileStorage.context)) ? null : item.file);
    }

    /** The store of downloaded resource bundles; clearing it makes them download again. */
    public final app.download.ResourceStore getStorage() {
        return app.di3.AppComponent.getInstance().getNotifications();
    }

    public final void clearCache() {
        // The external cache can be null when storage is unavailable, so it is checked first.
        StreamUtils.deleteRecursive(FileStorage.context.getCacheDir());
        if (FileStorage.context.getExternalCacheDir() != null) {
            StreamUtils.deleteRecursive(FileStorage.context.getExternalCacheDir());
        }
    }

    /** Smart editions (the publisher's own branded app) hide the start-screen choice. */
    public final boolean isSmartEdition() {
        return app.di3.AppComponent.getInstance().getConfig().flags.isOem;
    }

    /** The reader's "wifi only" data access setting. */
    public final boolean isDataAccessEnabled() {
        return showAds;
    }

    /** Automatic cleanup applies only where issues can be kept for offline reading. */
    public final boolean isAutoCleanupVisible() {
        return keepScreenOn;
    }

    /** A storage folder can be picked only when external storage is writable. */
    public final boolean isStoragePathVisible() {
        return debugFlag;
    }

    /** Without writable external storage there is nothing to choose against internal storage. */
    public final boolean isInternalStorageHidden() {
        return !debugFlag;
    }

    public final boolean isDeliveryVisible() {
        return analyticsEnabled;
    }

    /** "Show tips again": the tips already seen are forgotten. */
    public final void resetOnboarding() {
        settingsRepository.clearPreferences();
    }

    /**
     * The data management choices, in the dialog's order: 0 the cache, 1 the cache and the
     * downloaded issues, 2 everything including the settings. Anything else (no row picked) does
     * nothing.
     */
    public final void clearData(int option) {
        if (option < 0 || option > 2) {
            return;
        }
        clearCache();
        if (option >= 1) {
            for (app.library3.IssueItem item : app.di3.AppComponent.getInstance().getLibrary().copyItems()) {
                item.delete();
            }
        }
        if (option == 2) {
            settingsRepository.clearPreferences();
            settingsRepository.clearUserData();
            settingsRepository.clearHotspotSettings();
        }
    }

    /** The installed version name, or an empty string when the package cannot be read. */
    public final String getCurrentVersion() {
        android.content.Context context = FileStorage.context;
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name != null ? name : "";
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    private final ArrayList<Long> versionClicks = new ArrayList<>();

    /**
     * Three taps on the version within about six seconds turn on the hidden debug settings for this
     * session (as the About screen does), then onEnabled rebinds them.
     */
    public final void disableSettings(kotlin.jvm.functions.Function0<kotlin.Unit> onEnabled) {
        versionClicks.add(System.currentTimeMillis());
        while (versionClicks.size() > 3) {
            versionClicks.remove(0);
        }
        if (versionClicks.size() == 3 && (versionClicks.get(2) - versionClicks.get(0)) / 3f <= 2000f) {
            versionClicks.clear();
            if (!settingsRepository.shouldShowTutorial()) {
                settingsRepository.toggleOverride();
            }
            onEnabled.invoke();
        }
    }

    /**
     * Runs a command typed in the debug settings: "debug_rate", "do screenlock", "do crash",
     * "set subscription_country CODE" and "set KEY VALUE". Unknown text does nothing.
     */
    public final void runInternalCommand(String command) {
        String[] words = command.trim().split("\\s+");
        String text = command.trim();
        if (text.equals("debug_rate")) {
            settingsRepository.enableRateDebug();
        } else if (text.equals("do screenlock")) {
            settingsRepository.toggleScreenLock();
        } else if (text.equals("do reset_activation")) {
            // As the command dialog's own handler does (ClearDataAction): unregister, then register
            // the device again.
            kotlinx.coroutines.BuildersKt.launch(app.util.GridSpanHelper.scopeOf(this), kotlinx.coroutines.Dispatchers.getIO(),
                    kotlinx.coroutines.CoroutineStart.DEFAULT, new ResetActivationCoroutine(this, null));
        } else if (text.equals("do crash")) {
            throw new RuntimeException();
        } else if (words.length == 3 && words[0].equals("set")) {
            if (words[1].equals("subscription_country")) {
                settingsRepository.setSubscriptionCountry(words[2]);
            } else {
                settingsRepository.setRawSetting(words[1], words[2]);
            }
        }
    }
}
