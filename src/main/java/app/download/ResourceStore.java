package app.download;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.ServiceManager;

import io.reactivex.Completable;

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
        this.context = context.getApplicationContext();
        this.serviceStore = serviceStore;
        this.prefs = this.context.getSharedPreferences("resource_versions", Context.MODE_PRIVATE);
        this.cachePrefs = this.context.getSharedPreferences("resource_urls", Context.MODE_PRIVATE);
    }

    /**
     * Downloads the bundles that are stale or missing; errors are logged and the result always
     * completes.
     */
    public Completable download() {
        return download(false);
    }

    /**
     * With force, the base URLs are reloaded from the server before the bundles are checked.
     */
    public Completable download(boolean force) {
        return Completable.create(new ResourceDownloader(this, force));
    }

    /**
     * Forgets the recorded bundle versions, so every bundle is fetched again on the next run.
     */
    public void clear() {
        prefs.edit().clear().apply();
    }
}
