/*
 * Keeps one record per named server resource in a static, insertion-ordered registry that is
 * filled as the class loads. For each entry the loader sets the listed version and, through
 * setPath, the path, which also appends to the URL list. isStale and isLocal then compare what the
 * server lists with what is on disk. buildUrl joins an entry's path to a REST base, falls back to
 * the service's XML URL, and adds the token as a query parameter.
 */
package app.download;

import android.net.Uri;
import android.text.TextUtils;

import app.core.FileStorage;
import app.service2.ServerRequest;

import com.evsanor.pressreader.android.core.Service;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A named entry of the server's resource list (get-resource-urls): a REST base URL or a resource
 * bundle. The server gives each entry a version and a path; bundles are unpacked into their own
 * folder.
 */
public final class ResourceEntry {
    /** The known entries by name; the loader fills those the server lists. */
    public static final Map<String, ResourceEntry> SERVICES = new LinkedHashMap<>();

    /**
     * SERVICES must be declared above these fields: static fields initialize in textual order, and
     * add would otherwise put into a null map. Registration order is default, purchase, content,
     * books, country, language, online-view-files, then dialogs from the static block.
     */
    public static final ResourceEntry DEFAULT = add("default");
    public static final ResourceEntry PURCHASE = add("purchase");
    public static final ResourceEntry CONTENT = add("content");
    public static final ResourceEntry BOOKS = add("books");
    public static final ResourceEntry countryEntry = add("country");
    public static final ResourceEntry languageEntry = add("language");
    /** The bundle of the online-view pages (popups.html and its scripts). */
    public static final ResourceEntry root = add("online-view-files");

    /** The REST base that account events are matched against. */
    public static volatile ResourceEntry current = DEFAULT;
    /**
     * INSTANCE, Companion and instance are the same object as DEFAULT, not separate entries, and
     * none of them is registered under another key.
     */
    public static final ResourceEntry INSTANCE = DEFAULT;
    public static final ResourceEntry Companion = DEFAULT;
    public static final ResourceEntry instance = DEFAULT;
    public static final ServiceUrls urls = new ServiceUrls();

    static {
        // dialogs has no field of its own, so it is reached only through SERVICES.get("dialogs").
        add("dialogs");
    }

    public final String key;
    /** The version the server lists. */
    public String version = "";
    /** The version unpacked locally. */
    public String currentVersion = "";
    public String path;
    /** The download URLs of the entry, in the order the server lists them. */
    public final List<String> files = new ArrayList<>();

    public ResourceEntry(String key) {
        this.key = key;
    }

    /**
     * A second add with an existing key would replace the map value, while the earlier field would
     * still point at the replaced object.
     */
    private static ResourceEntry add(String key) {
        ResourceEntry entry = new ResourceEntry(key);
        SERVICES.put(key, entry);
        return entry;
    }

    /** The part of a dotted version at the index as a number; 0 when missing or not a number. */
    public static int versionPart(int index, String[] parts) {
        // For "2.10.x" split on dots, index 1 gives 10, index 2 gives 0 because "x" is not a
        // number, and index 3 gives 0 because the part is missing, so a short version reads as if
        // padded with zero parts.
        if (index >= parts.length) {
            return 0;
        }
        try {
            return Integer.parseInt(parts[index].trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setPath(String path) {
        this.path = path;
        // Each call appends, so the list keeps every path ever set, repeats included, while path
        // holds only the last one; the lock on files matches the one in isStale.
        synchronized (files) {
            files.add(path);
        }
    }

    public String value() {
        return path;
    }

    public String get() {
        return path;
    }

    public String getNewVersion() {
        return version;
    }

    public List<String> getUrls() {
        return files;
    }

    /** Whether the server listed a version and a URL for this entry. */
    public boolean isStale() {
        synchronized (files) {
            // An entry the server never listed has an empty version and returns false even if it
            // has URLs.
            return !TextUtils.isEmpty(version) && !files.isEmpty();
        }
    }

    /** The folder the bundle is unpacked into. */
    public File getDir() {
        return new File(FileStorage.getDataDirectory(true), "resources/" + key);
    }

    public File sourceFiles() {
        File dir = getDir();
        // The result of mkdirs is ignored: a missing folder is created, and an existing one is
        // returned as it is.
        dir.mkdirs();
        return dir;
    }

    /** Whether the bundle was unpacked here before. */
    public boolean isLocal() {
        // list() returns null when the folder is missing or is not a directory, and an empty array
        // when it is empty; both cases count as not local.
        String[] names = getDir().list();
        return names != null && names.length > 0;
    }

    /** The URL of the path on this REST base, with the token as accessToken when one is given. */
    public String buildUrl(Service service, String token, String path) {
        String base = value();
        // An entry with no path of its own falls back to the service's XML URL, and if that is
        // null too the base becomes empty.
        if (TextUtils.isEmpty(base)) {
            base = urls.resolve(service);
        }
        if (base == null) {
            base = "";
        }
        // A slash is added only when the base does not end with one and the path does not start
        // with one: base "B" and path "p" give "B/p", and an empty base with "p" gives "/p".
        Uri.Builder builder = Uri.parse(base.endsWith("/") || path.startsWith("/") ? base + path : base + "/" + path).buildUpon();
        // A null or empty token adds no query parameter.
        if (!TextUtils.isEmpty(token)) {
            builder.appendQueryParameter("accessToken", token);
        }
        return builder.build().toString();
    }

    /** The XML service URL of a service. */
    public static final class ServiceUrls {
        public String resolve(Service service) {
            return ServerRequest.resolveServerUrl(service);
        }
    }
}
