/*
 * Single shared downloader of ad bag files, with a set of issue ids in progress that callers claim
 * and release.
 */
package ads;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import app.service2.ServerRequest;

/**
 * Downloads the advertisement bags of issues into their issue folders. pending holds the ids of
 * the issues whose bags are being downloaded, so one issue is not fetched twice at once.
 */
public final class AdManager {
    public static final AdManager instance = new AdManager();

    /**
     * The synchronized wrapper makes each add and remove atomic, so add returning false tells a
     * caller another download holds that issue; iterating the set still needs a lock on it.
     */
    public final Set<String> pending = Collections.synchronizedSet(new HashSet<String>());

    private AdManager() {
    }

    /** Fetches url into target; false when it failed, and then no partial file is left. */
    public boolean download(File target, String url) {
        return ServerRequest.downloadFile(null, url, target);
    }
}
