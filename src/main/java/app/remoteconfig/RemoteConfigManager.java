/*
 * Keeps the remote config as a string map in a BehaviorSubject. The constructor runs
 * BackgroundTask(this, 1) on an io thread and hands its result on the main thread to
 * DispatchingListener. It then fetches for the active service, or, when none is active, listens
 * for NetworkEvents passed by ErrorHandler and handled by CallbackHandler. fetchConfigForService
 * runs a MultiTaskCallable built from the service and a MultiEventConsumer on io threads, then
 * passes the result to DelegatingCallbacks on the main thread, which publishes non-empty maps and
 * sets loaded.
 */
package app.remoteconfig;

import android.annotation.SuppressLint;
import android.content.Context;

import com.evsanor.pressreader.android.core.Service;

import java.util.Map;

import app.analytics.MultiEventConsumer;
import app.analytics.MultiTaskCallable;

import app.core.BackgroundTask;
import app.core.ServiceRepository;

import app.bus.EventBus;

import events.NetworkEvent;

import app.feed2.CallbackHandler;

import app.listeners.ErrorHandler;

import app.registration.DispatchingListener;

import app.service2.CdnUrls;

import kotlin.jvm.internal.Intrinsics;

public final class RemoteConfigManager {

    public final Context context;

    /**
     * Set true only by DelegatingCallbacks.accept when a non-empty map arrives; nothing here
     * resets it.
     */
    public boolean loaded;

    public String logTag;

    // The file the config is cached in (read back under logTag).
    public final String fileName;

    /**
     * Replays the latest map to each new subscriber such as ConfigApplier; getValue is null until
     * the first map is published.
     */
    public final io.reactivex.subjects.BehaviorSubject<Map<String, String>> configCache;

    public RemoteConfigManager(
            Context context,
            ServiceRepository serviceManager
    ) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(serviceManager, "serviceManager");
        this.context = context;
        // The simple class name, "RemoteConfigManager", serves as both the log tag and the file
        // name.
        logTag = getClass().getSimpleName();
        fileName = logTag;
        configCache = io.reactivex.subjects.BehaviorSubject.create();

        io.reactivex.Single.fromCallable(new BackgroundTask(this, 1)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe((io.reactivex.functions.BiConsumer) new DispatchingListener(this, 1));

        if (serviceManager.getActiveService() == null) {
            EventBus.INSTANCE.listen(NetworkEvent.class).filter(new ErrorHandler(this)).subscribe(new CallbackHandler(this, 2));
        } else {
            fetchConfigForService(serviceManager.getActiveService());
        }
    }

    public final boolean getBoolean(final String key, boolean defaultValue) {
        Map<String, String> configMap = configCache.getValue();
        // Boolean.parseBoolean ignores case, so "TRUE" gives true, while "yes" gives false rather
        // than the default; the default is returned only when no map has arrived yet or the key is
        // absent.
        return (configMap != null && configMap.containsKey(key)) ? Boolean.parseBoolean(configMap.get(key)) : defaultValue;
    }

    @SuppressLint("CheckResult")
    public final void fetchConfigForService(final Service service) {
        // A null service means no request and no change to the cache.
        if (service == null) {
            return;
        }

        CdnUrls cdnUrls = CdnUrls.INSTANCE;
        // doOnSuccess runs on an io thread before the result switches to the main thread for
        // DelegatingCallbacks.
        io.reactivex.Single.fromCallable(new MultiTaskCallable(service, 1)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.schedulers.Schedulers.io()).doOnSuccess(new MultiEventConsumer(this, 1)).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new DelegatingCallbacks(this));
    }
}
