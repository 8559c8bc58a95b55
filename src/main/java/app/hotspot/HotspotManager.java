/*
 * Polls the server for the device's hotspot status and publishes each changed status to observers,
 * or turns it into a system notification when nobody observes. Reload requests pass through a
 * main-looper handler that debounces them and then through scheduleRefresh, which runs
 * fetchHotspotStatus on an io thread. That fetch sends the connected BSSID and, when a filter is
 * held, the nearby BSSIDs that pass a Bloom filter, then parses the reply through
 * AccountStatusListener. The requesting flag, the status pair and the timestamps are read and
 * written from both the io thread and the main thread. observeStatus and disposeIfUnobserved both
 * lock on statusSubject, so subscribing and tearing down never interleave.
 */
package app.hotspot;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AlertDialog;

import app.api.ApiClient;
import app.auth.ActionDispatcher;
import app.auth.DelayTextListener;
import app.auth.DialogClickListener2;
import app.bloom.BloomFilter;
import app.core.ClickFlag;
import app.core.NetworkUtils;
import app.core.NotificationDialogs;
import app.core.ProfileAndHotzoneLoader;
import app.core.ServiceReachability;
import app.core.WifiSignalComparator;
import app.dispatch2.DialogClickListener;
import dates.DateFormats;
import app.hotzone.HotzoneInfo;
import app.hotzone.HotzoneStatus;
import app.remoteconfig.AppConfiguration;
import app.remoteconfig.AppPreferences;
import app.remoteconfig.RemoteConfigManager;
import app.service2.HomefeedCache;
import app.service2.ServerRequest;
import app.util2.AppUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.Service;

import io.reactivex.internal.disposables.EmptyDisposable;

import dagger.Lazy;

import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.bloom.BloomFilterHolder;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import io.reactivex.android.schedulers.AndroidSchedulers;

public final class HotspotManager {

    public final AppPreferences prefsFactory;
    public final Context context;
    public final ServiceReachability accountService;
    public final AppConfiguration config;
    public final SharedPreferences preferences;
    public final NotificationDialogs notifier;
    /**
     * Start time of the latest fetch in epoch milliseconds. reset() sets it to 0, so the cache
     * window in observeStatus is exceeded.
     */
    public volatile long lastUpdateTime;
    /**
     * Window in milliseconds during which observeStatus replays the held status instead of
     * reloading. While it is 0, only a fetch started in the same millisecond counts as fresh.
     */
    public volatile int cacheIntervalMs;
    /**
     * True while a fetch is queued or running. scheduleRefresh returns early while it is set.
     */
    public volatile boolean requesting;
    /**
     * Set from the "hotzone-enabled" attribute of each parsed account-status element.
     */
    public volatile boolean hotzoneEnabled;
    /**
     * Replaced only when a fetch returns an unequal status. previousStatus keeps the one it
     * replaced, and observeStatus compares their version numbers.
     */
    public volatile HotzoneStatus status = new HotzoneStatus();
    public volatile HotzoneStatus previousStatus = new HotzoneStatus();
    /**
     * Emits (status, flag) pairs: fetches emit with true, and observeStatus replays with
     * versionChanged. Fetch emissions happen on an io thread, and observers receive them on the
     * main thread.
     */
    public final io.reactivex.subjects.PublishSubject<Pair<HotzoneStatus, Boolean>> statusSubject;
    public BloomFilterHolder hotspotFilter;
    public Runnable pendingAction;
    /**
     * Id of the status most recently notified, persisted under "HS.NOTIF.LAST".
     * shouldShowNotification compares ids against it.
     */
    public String lastNotifiedNetwork;
    /**
     * Wi-Fi SSID read at the start of the last fetch. observeStatus compares it with the current
     * SSID to decide whether the held status still applies.
     */
    public String currentNetwork;
    public final Lazy<RemoteConfigManager> settingsProvider;
    /**
     * Holds the in-flight fetch and the account-service subscriptions, which disposeIfUnobserved
     * clears together.
     */
    public CompositeDisposable disposables;
    /** Tells whether the device is online. */
    public final network.NetworkMonitor networkMonitor = new network.NetworkMonitor();

    /**
     * Message 1 means reload. It refreshes only while someone observes statusSubject, so a reload
     * that arrives after the last observer has left does nothing.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message msg) {
            if (msg.what == 1) {
                String message = new StringBuilder("RELOAD hasObservers: ").append(statusSubject.hasObservers()).toString();
                timber.log.Timber.Forest logger = timber.log.Timber.Forest;
                logger.tag("HOTZONE");
                logger.d(message);
                if (statusSubject.hasObservers()) {
                    scheduleRefresh();
                }
            }
            super.handleMessage(msg);
        }
    };

    public HotspotManager(
            Context context,
            ServiceReachability accountService,
            AppConfiguration config,
            AppPreferences prefsFactory,
            NotificationDialogs notifier,
            Lazy<RemoteConfigManager> settingsProvider) {
        this.context = context;
        this.accountService = accountService;
        this.config = config;
        this.prefsFactory = prefsFactory;
        this.settingsProvider = settingsProvider;
        this.notifier = notifier;
        this.preferences = prefsFactory.getSharedPreferences("Hotspot");
        // The last notified id is read back at startup, so a repeat notification for the same
        // hotspot can still be held back after a restart.
        this.lastNotifiedNetwork = this.preferences.getString("HS.NOTIF.LAST", null);
        this.preferences.getString("HS.WELCOME.LAST", null);
        this.statusSubject = io.reactivex.subjects.PublishSubject.create();
        this.disposables = new CompositeDisposable();

        // With the feature off, nothing is subscribed or scheduled, and observeStatus only replays
        // the held status.
        if (isFeatureDisabled()) {
            return;
        }

        if (this.hotzoneEnabled) {
            this.hotspotFilter = new BloomFilterHolder();
        }
        // This remote-config switch defaults to true; while it is on, the stored welcome marker is
        // removed at every construction.
        if (settingsProvider.get().getBoolean("HOTSPOT_WELCOME_POPUP_SHOW_ON_START", true)) {
            this.preferences.edit().remove("HS.WELCOME.LAST").apply();
        }
        // Dropping any queued message first keeps at most one reload pending.
        this.handler.removeMessages(1);
        this.handler.sendEmptyMessage(1);
        if (this.hotzoneEnabled) {
            isLocationOptedOut();
        }

        // Each account-service update schedules a debounced reload through ScanResultCallback.
        this.disposables.add(this.accountService.subscribe((ServiceReachability.ServiceListener) new ScanResultCallback(this)));
        NetworkUtils.subscribeOnlineStatus(new ActionDispatcher(this, 1));
    }

    public final boolean isFeatureDisabled() {
        return !this.config.hotspotConfig.enabled;
    }

    /**
     * Loads hotzone details on an io thread. The request path joins the service id,
     * "/get-hotzone-info/" and the hotzone id; for example, service 42 and hotzone 7 give
     * "42/get-hotzone-info/7".
     */
    public final Single<HotzoneInfo> fetchHotzoneInfo(Service service, String hotzoneId) {
        return Single.fromCallable(new ProfileAndHotzoneLoader(service, 1)).subscribeOn(Schedulers.io()).compose(ApiClient.get(service.serviceId + "/get-hotzone-info/" + hotzoneId));
    }

    /** Drops the cached status time, so the next observer fetches afresh, and asks for a new status. */
    public final void reset() {
        this.lastUpdateTime = 0L;
        scheduleRefresh();
    }

    /** Asks for a fresh hotspot status, as scheduleRefresh does. */
    public final void refresh() {
        scheduleRefresh();
    }

    /**
     * At most one fetch runs at a time; requesting stays true until ResetFlagRunnable clears it on
     * completion or disposeIfUnobserved cancels the fetch.
     */
    public final void scheduleRefresh() {
        // If the feature is off or no preferred service exists, requesting stays false and nothing
        // is queued.
        if (this.requesting || isFeatureDisabled() || this.accountService.getPreferredService() == null) {
            return;
        }
        this.requesting = true;
        // Runs fetchHotspotStatus on an io thread. onErrorComplete with alwaysTrue turns any error
        // into completion, so ResetFlagRunnable clears requesting even after a failure.
        Completable completable = new io.reactivex.internal.operators.completable.CompletableOnErrorComplete(new io.reactivex.internal.operators.completable.CompletableFromAction(new RunnableTask(this, 0)).subscribeOn(Schedulers.io()), io.reactivex.internal.functions.Functions.alwaysTrue());
        io.reactivex.internal.observers.CallbackCompletableObserver observer = new io.reactivex.internal.observers.CallbackCompletableObserver(new ResetFlagRunnable(this));
        completable.subscribe(observer);
        // Adding the observer lets disposeIfUnobserved cancel the fetch.
        this.disposables.add(observer);
    }

    /**
     * Runs on an io thread and sends the device's Wi-Fi identity to the server, then publishes the
     * status if it changed. If the reply has no account-status element, clickFlag keeps the
     * current status, so nothing counts as changed. An exception from the request is logged and
     * leaves status untouched.
     */
    public final void fetchHotspotStatus() {
        String bssid;
        ClickFlag clickFlag = new ClickFlag(this.status);
        Service preferredService = this.accountService.getPreferredService();
        this.currentNetwork = NetworkUtils.getWifiSsid();
        // The timestamp is set before the request, so a failed fetch still counts as recent for
        // the cache window in observeStatus.
        this.lastUpdateTime = System.currentTimeMillis();
        StringBuilder deviceBuilder = new StringBuilder();
        StringBuilder macListBuilder = new StringBuilder();
        WifiManager wifiManager = (WifiManager) NetworkUtils.appContext.getApplicationContext().getSystemService("wifi");
        // A null connection info, or any failure while reading it, leaves the BSSID empty instead
        // of aborting the fetch.
        try {
            WifiInfo connectionInfo = wifiManager.getConnectionInfo();
            bssid = connectionInfo != null ? connectionInfo.getBSSID() : "";
        } catch (Throwable t) {
            timber.log.Timber.e(t);
            bssid = "";
        }
        deviceBuilder.append("<CurrentMACAddress>").append(NetworkUtils.parseMacAddress(bssid)).append("</CurrentMACAddress>");
        if (this.hotspotFilter != null) {
            BloomFilterHolder bloomFilterHolder = this.hotspotFilter;
            Objects.requireNonNull(bloomFilterHolder);
            ArrayList<BigInteger> arrayList = new ArrayList<>(10);
            List<ScanResult> list;
            scan:
            {
                try {
                    Context appContext = NetworkUtils.appContext;
                    // Scan results are read only when both fine and coarse location are granted.
                    // Without both permissions, and also when the manager or the results are
                    // missing, empty or throw, the loop below sees an empty list.
                    if (appContext == null
                            || !AppUtils.isPermissionGranted(appContext, "android.permission.ACCESS_FINE_LOCATION")
                            || !AppUtils.isPermissionGranted(appContext, "android.permission.ACCESS_COARSE_LOCATION")) {
                        list = new ArrayList<>();
                        break scan;
                    }
                    WifiManager scanManager = (WifiManager) NetworkUtils.appContext.getApplicationContext().getSystemService("wifi");
                    if (scanManager != null) {
                        list = scanManager.getScanResults();
                        if (list != null && !list.isEmpty()) {
                            // Sorts in place with WifiSignalComparator, and that order becomes the
                            // order of the reported addresses.
                            Collections.sort(list, WifiSignalComparator.INSTANCE);
                            break scan;
                        }
                    }
                } catch (Throwable t) {
                    timber.log.Timber.e(t);
                }
                list = new ArrayList<>();
            }
            for (ScanResult scanResult : list) {
                BigInteger macAddress = NetworkUtils.parseMacAddress(scanResult.BSSID);
                BloomFilter filter = bloomFilterHolder.a;
                boolean contained;
                // An address that fails to parse, or a holder without a filter, counts as not
                // contained.
                if (filter != null && macAddress != null) {
                    // double hashing: the second hash is seeded with the first
                    byte[] bytes = macAddress.toString().getBytes();
                    // Both hashes take the bytes of the address written in decimal.
                    long hash1 = BloomFilter.toUnsigned(app.util.Utils.hashBytes(bytes, bytes.length, -1756908916));
                    long hash2 = BloomFilter.toUnsigned(app.util.Utils.hashBytes(bytes, bytes.length, (int) hash1));
                    int matches = 0;
                    int hashCount;
                    int index = 0;
                    while (true) {
                        hashCount = filter.hashCount;
                        if (index >= hashCount) {
                            break;
                        }
                        // Probe i uses hash1 + i * hash2, cut to 32 bits by the int cast and then
                        // reduced modulo bitCount. For example, bit 13 reads bits[1] and tests
                        // mask 1 << 5.
                        long bit = BloomFilter.toUnsigned((int) (index * hash2 + hash1)) % filter.bitCount;
                        byte bitsByte = filter.bits[(int) (bit >> 3)];
                        if (((byte) (1 << (int) (bit % 8L)) & bitsByte) != 0) {
                            matches++;
                        }
                        index++;
                    }
                    // An address is contained only when every probed bit is set. With hashCount 0
                    // the loop never runs, so every parsed address counts as contained.
                    contained = matches == hashCount;
                } else {
                    contained = false;
                }
                if (contained) {
                    arrayList.add(macAddress);
                }
            }
            // Matches are joined with commas in list order; for example, 123 and 456 become
            // "123,456". With no matches, the HotSpotMACAddresses element is left out.
            for (BigInteger bigInteger : arrayList) {
                if (macListBuilder.length() != 0) {
                    macListBuilder.append(",");
                }
                macListBuilder.append(bigInteger);
            }
            if (macListBuilder.length() != 0) {
                deviceBuilder.append("<HotSpotMACAddresses>");
                deviceBuilder.append(macListBuilder);
                deviceBuilder.append("</HotSpotMACAddresses>");
            }
        }
        boolean changed = true;
        ServerRequest serverRequest = new ServerRequest("get-hotspot-status", false);
        serverRequest.extraXml = deviceBuilder.toString();
        // The listener stores the parsed status in clickFlag and sets hotzoneEnabled. It fires
        // only if the response contains account-status.
        serverRequest.responseElement.getChild("account-status").setStartElementListener(new AccountStatusListener(this, clickFlag));
        serverRequest.responseElement.getChild("call-interval").setEndTextElementListener(new DelayTextListener(this, 3));
        try {
            serverRequest.sendRequestWithDefaultTimeouts(preferredService, null);
            // HotzoneStatus.equals decides whether anything changed. An equal reply emits nothing
            // and leaves the notification as it is.
            if (this.status.equals(clickFlag.value)) {
                changed = false;
            }
            if (this.hotzoneEnabled) {
                isLocationOptedOut();
            }
            if (changed) {
                HomefeedCache.clearCache();
                // The old status moves to previousStatus before the new one is stored and emitted
                // with flag true.
                this.previousStatus = this.status;
                this.status = (HotzoneStatus) clickFlag.value;
                this.statusSubject.onNext(new Pair<>((HotzoneStatus) clickFlag.value, changed));
                // With no observer, an active status may raise a system notification and an
                // inactive one clears it. With observers present, the notification is cancelled
                // instead.
                if (!this.statusSubject.hasObservers()) {
                    if (this.status.isActive()) {
                        if (shouldShowNotification(this.status.id)) {
                            NotificationDialogs notificationDialogs = this.notifier;
                            Context context2 = this.context;
                            // Uses the title, or fallbackTitle when the title is empty.
                            notificationDialogs.showNotification(context2, context2.getString(R.string.app_label), TextUtils.isEmpty(this.status.title) ? this.status.fallbackTitle : this.status.title);
                            String id = this.status.id;
                            // The per-id timestamp feeds the interval check in
                            // shouldShowNotification. The id becomes lastNotifiedNetwork both in
                            // memory and in preferences.
                            this.preferences.edit().putLong("HS.NOTIF." + id, System.currentTimeMillis()).putString("HS.NOTIF.LAST", id).apply();
                            this.lastNotifiedNetwork = id;
                        }
                    } else {
                        this.notifier.cancelNotification(this.context);
                    }
                } else {
                    this.notifier.cancelNotification(this.context);
                }
            }
        } catch (Exception e) {
            timber.log.Timber.e(e);
        }
    }

    public final boolean isLocationOptedOut() {
        // Returns false when the opt-out flag was never stored.
        return this.prefsFactory.mainPreferences.getBoolean("HS.LOCFENC.OPTOUT", false);
    }

    /**
     * Holding the statusSubject lock keeps an observer from subscribing between the check and the
     * clear. Clearing cancels the in-flight fetch and the account-service subscriptions.
     * requesting is reset here because ResetFlagRunnable will not run after disposal.
     */
    public final void disposeIfUnobserved() {
        try {
            synchronized (this.statusSubject) {
                if (!this.statusSubject.hasObservers()) {
                    this.disposables.clear();
                    this.requesting = false;
                }
            }
        } catch (IllegalStateException e) {
            timber.log.Timber.e(e);
        }
    }

    /**
     * Each call drops any queued reload and queues a new one 250 ms out, so a burst of calls
     * yields one reload 250 ms after the last call. Nothing is queued without observers.
     */
    public final void scheduleReload() {
        if (this.statusSubject.hasObservers()) {
            this.handler.removeMessages(1);
            this.handler.sendEmptyMessageDelayed(1, 250L);
        }
    }

    /**
     * Subscribes the observer, then either replays the held status or schedules a reload,
     * depending on freshness. Returns EmptyDisposable if the subject throws IllegalStateException.
     */
    public final Disposable observeStatus(StatusObserver statusObserver) {
        try {
            synchronized (this.statusSubject) {
                // Checked before subscribing, so it reflects whether anyone was observing
                // beforehand.
                boolean firstObserver = !this.statusSubject.hasObservers();
                Observable<Pair<HotzoneStatus, Boolean>> observable = this.statusSubject.observeOn(AndroidSchedulers.mainThread());
                // Each subscriber receives pairs on the main thread and skips a pair equal to the
                // one it received last.
                Disposable subscription = new io.reactivex.internal.operators.observable.ObservableDistinctUntilChanged<>(observable, io.reactivex.internal.functions.Functions.identity(), io.reactivex.internal.functions.ObjectHelper.equalsPredicate()).subscribe(statusObserver);
                // Replays carry whether the current status has a different version from the one it
                // replaced.
                boolean versionChanged = this.status.version != this.previousStatus.version;
                if (isFeatureDisabled()) {
                    // With the feature off, the held status is replayed at once, and every current
                    // observer receives it, not only the new one.
                    this.statusSubject.onNext(new Pair<>(this.status, versionChanged));
                } else {
                    if (firstObserver) {
                        // The first observer adds an account-service subscription again, since
                        // disposeIfUnobserved may have cleared the earlier ones.
                        this.disposables.add(this.accountService.subscribe(new ScanResultCallback(this)));
                    }
                    String previousNetwork = this.currentNetwork;
                    String wifiSsid = NetworkUtils.getWifiSsid();
                    SimpleDateFormat dateFormat = DateFormats.DEFAULT_FORMAT;
                    // Same network means both SSIDs are empty, or both are equal and non-empty. An
                    // empty SSID and a non-empty one count as different.
                    boolean sameNetwork = (TextUtils.isEmpty(previousNetwork) && TextUtils.isEmpty(wifiSsid)) || (!TextUtils.isEmpty(previousNetwork) && previousNetwork.equals(wifiSsid));
                    // Example: with the last update at 10,000 ms, now at 12,000 ms and
                    // cacheIntervalMs at 5,000, the gap of 2,000 is at most 5,000, so the held
                    // status is replayed and the notification cancelled. After reset(),
                    // lastUpdateTime is 0 and the reload branch is taken.
                    if (sameNetwork && System.currentTimeMillis() - this.lastUpdateTime <= cacheIntervalMs) {
                        this.statusSubject.onNext(new Pair<>(this.status, versionChanged));
                        this.notifier.cancelNotification(this.context);
                    } else {
                        // A stale status or a switched network gets a reload after the same 250 ms
                        // debounce as scheduleReload.
                        this.handler.removeMessages(1);
                        this.handler.sendEmptyMessageDelayed(1, 250L);
                    }
                }
                return subscription;
            }
        } catch (IllegalStateException e) {
            timber.log.Timber.e(e);
            return EmptyDisposable.INSTANCE;
        }
    }

    public final void runPendingAction() {
        if (this.hotzoneEnabled) {
            isLocationOptedOut();
        }
        // Clearing the field before running it makes each stored action run at most once, even if
        // it re-enters or stores a new action.
        Runnable runnable = this.pendingAction;
        if (runnable != null) {
            this.pendingAction = null;
            runnable.run();
        }
    }

    /**
     * Returns false for an empty id or while do-not-disturb is on. Otherwise a notification is
     * held back only when this id was shown within the interval and either show-on-switch is off
     * or the id matches the last notified one.
     */
    public final boolean shouldShowNotification(String id) {
        boolean show;
        boolean doNotDisturb = this.config.session.doNotDisturb;
        if (!TextUtils.isEmpty(id) && !doNotDisturb) {
            long lastShown = this.preferences.getLong("HS.NOTIF." + id, 0L);
            RemoteConfigManager remoteConfigManager = this.settingsProvider.get();
            Objects.requireNonNull(remoteConfigManager);
            Map<String, String> all = remoteConfigManager.configCache.getValue();
            // The interval is given in hours by the cached remote config and is 3 when the key is
            // absent; it is converted to milliseconds, so 3 gives 10,800,000.
            long intervalMs = (all != null && all.containsKey("HOTSPOT_NOTIFICATION_INTERVAL") ? DateFormats.parseIntOrDefault(all.get("HOTSPOT_NOTIFICATION_INTERVAL"), 3) : 3) * 3600000L;
            boolean showOnSwitch = this.settingsProvider.get().getBoolean("NOTIFICATION_SHOW_ON_SWITCH", false);
            // Example: with a 3 h interval, id "B" last shown 1 h ago, show-on-switch on and last
            // notified id "A", the notification is shown because the ids differ. With id "A" it is
            // held back. An id never shown reads lastShown as 0 and is shown.
            if (System.currentTimeMillis() - lastShown <= intervalMs && (!showOnSwitch || id.equals(this.lastNotifiedNetwork))) {
                show = false;
            } else {
                show = true;
            }
            timber.log.Timber.Forest logger = timber.log.Timber.Forest;
            logger.tag("HOTZONE");
            // The log prints the two conditions that can allow the notification: the interval has
            // elapsed, or the network switched while show-on-switch is on.
            logger.d(new StringBuilder().append(id).append(" shouldShowNotification ").append(show).append(": ")
                    .append(System.currentTimeMillis() - lastShown > intervalMs).append(" || ")
                    .append(showOnSwitch && !id.equals(this.lastNotifiedNetwork)).toString());
            return show;
        }
        return false;
    }

    /**
     * Stores runnable as pendingAction, where a null keeps any earlier action, and asks for fine
     * location. Returns true when a dialog was shown or a request was started. Returns false when
     * the permission is already granted or no request was made, leaving pendingAction stored.
     */
    public final boolean requestLocationPermission(Activity activity, Runnable runnable) {
        if (runnable != null) {
            this.pendingAction = runnable;
        }
        if (!AppUtils.isPermissionGranted(activity, "android.permission.ACCESS_FINE_LOCATION")) {
            // After an earlier prompt, an explanatory dialog is shown instead of the system
            // request. Allow is handled by DialogClickListener2, Cancel by DialogClickListener,
            // and a plain cancel runs the pending action.
            if (AppUtils.hasLocationPermissionAsked(activity)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(R.string.hotspot_enable_gifts);
                builder.setMessage(R.string.hotspot_enable_location_application);
                builder.setPositiveButton(R.string.btn_allow, new DialogClickListener2(activity, 1));
                builder.setNegativeButton(R.string.btn_cancel, new DialogClickListener(this, 2));
                CancelListener cancelListener = new CancelListener(this);
                AlertDialog.Builder params = builder;
                params.setOnCancelListener(cancelListener);
                params.setCancelable(true);
                builder.show();
                return true;
            }
            if (AppUtils.requestMissingPermissions(activity, "android.permission.ACCESS_FINE_LOCATION")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Receives (status, flag) pairs on the main thread through observeStatus.
     */
    public interface StatusObserver extends Consumer<Pair<HotzoneStatus, Boolean>> {
    }
}
