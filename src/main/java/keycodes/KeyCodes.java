/*
 * load parses the whole file first, and only then replaces the contents of the shared static map
 * while holding a lock on the map itself.
 */
package keycodes;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import timber.log.Timber;

/**
 * Device key codes handed to the readers in a file ("name=code" lines), for devices whose
 * hardware keys turn pages. A file that cannot be read leaves the codes loaded before.
 */
public final class KeyCodes {
    public static final Map<String, Integer> codes = new HashMap<>();

    private KeyCodes() {
    }

    public static void load(File file) {
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            properties.load(in);
        } catch (IOException e) {
            Timber.e(e);
            return;
        }
        synchronized (codes) {
            // The file's codes replace the old ones rather than merging with them, so names
            // missing from the new file are gone afterward.
            codes.clear();
            for (String name : properties.stringPropertyNames()) {
                try {
                    // Values are trimmed first, so "next=  24 " stores 24; a value that will not
                    // parse is logged, and only that name is dropped.
                    codes.put(name, Integer.parseInt(properties.getProperty(name).trim()));
                } catch (NumberFormatException e) {
                    Timber.w(e);
                }
            }
        }
    }
}
