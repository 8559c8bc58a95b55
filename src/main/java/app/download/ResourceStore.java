/*
 * Starts a resource download on the IO scheduler each time download is called, and keeps two
 * private preference files: one for bundle versions and one for cached base URLs. clear resets
 * only the versions, so the next run treats every bundle as changed while the cached URLs stay.
 */
package app.download;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.ServiceManager;
import app.dispatch2.ViewUpdateConsumer;

import io.reactivex.Completable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

/**
 * Keeps the resource bundles (dialogs, online-view files, ...) up to date: it remembers the
 * version of each bundle it unpacked and downloads the ones whose version changed.
 */
public final class ResourceStore {
    public static final String TAG = "ResourceUrlDownloader";

    public final Context context;
    public final ServiceManager serviceStore;
    /** Version of each unpacked bundle, by bundle key. */
    public final SharedPreferences prefs;
    /** Cached base URLs of the bundles. */
    public final SharedPreferences cachePrefs;

    public ResourceStore(Context context, ServiceManager serviceStore) {
        // The application context is kept, so the store does not hold an activity alive.
        this.context = context.getApplicationContext();
        this.serviceStore = serviceStore;
        this.prefs = this.context.getSharedPreferences("resource_versions", Context.MODE_PRIVATE);
        this.cachePrefs = this.context.getSharedPreferences("resource_urls", Context.MODE_PRIVATE);
    }

    /**
     * Starts a download of the bundles that are stale or missing, the base URLs loaded first when
     * this process has not loaded them yet; errors are logged.
     */
    public void download() {
        // subscribeOn moves the whole create block to the IO scheduler, so download returns at
        // once; the empty action means success needs nothing more here.
        Completable.create(new ResourceDownloader(this, false)).subscribeOn(Schedulers.io())
                .subscribe(Functions.EMPTY_ACTION, new ViewUpdateConsumer(this, 4));
    }

    /**
     * Forgets the recorded bundle versions, so every bundle is fetched again on the next run.
     */
    public void clear() {
        // apply writes the emptied file in the background, and cachePrefs is left as it is.
        prefs.edit().clear().apply();
    }
}
