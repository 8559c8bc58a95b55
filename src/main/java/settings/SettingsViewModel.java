package settings;

import app.util.g0_2;
import app.util.i0_2;

import analytics3.CompositeAnalyticsTracker;

import app.core.FileStorage;
import app.settings.AppSettings;
import app.settings.DebugModeApi;
import app.settings.HotzoneControl;

import androidx.lifecycle.ViewModel;

import com.evsanor.magnoliabn2.android.R;

import fileutil.FileHelper;

import helpers.ViewExtensions;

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
        kotlinx.coroutines.channels.Channel mDownloadEvents = ViewExtensions.createChannel(-1, null , 6);
        downloadEvents = (kotlinx.coroutines.channels.Channel) mDownloadEvents;
        downloadEventsFlow = (kotlinx.coroutines.flow.Flow) i0_2.g(mDownloadEvents);
        kotlinx.coroutines.channels.Channel mRefreshEvents = ViewExtensions.createChannel(-1, null , 6);
        refreshEvents = (kotlinx.coroutines.channels.Channel) mRefreshEvents;
        refreshEventsFlow = (kotlinx.coroutines.flow.Flow) i0_2.g(mRefreshEvents);
        items = new ArrayList();
        // The titles must follow the tab order. The start index indexes this list.
        tabTitles = settingsRepository.isNewsfeedEnabled() ?
                g0_2.e(R.string.downloaded, R.string.for_you, R.string.local_store_title, R.string.my_publications) :
                g0_2.e(R.string.downloaded, R.string.local_store_title, R.string.my_publications);
        autoDownload = settingsRepository.isSubscribed();
        wifiOnly = settingsRepository.isGuestAllowed();
        retentionDays = g0_2.e(3, 7, 14, 30, 60);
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

    public final void clearCache() {
        // The external cache can be null when storage is unavailable, so it is checked first.
        FileHelper.deleteRecursively(FileStorage.appContext.getCacheDir());
        if (FileStorage.appContext.getExternalCacheDir() != null) {
            FileHelper.deleteRecursively(FileStorage.appContext.getExternalCacheDir());
        }
    }
}
