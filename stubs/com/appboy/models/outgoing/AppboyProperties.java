// Stand-in for com.appboy.models.outgoing.AppboyProperties (Braze/Appboy SDK, not served): the
// properties of a custom event.
package com.appboy.models.outgoing;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public final class AppboyProperties {
    private final Map<String, Object> properties = new LinkedHashMap<>();

    public AppboyProperties addProperty(String key, boolean value) {
        return put(key, value);
    }

    public AppboyProperties addProperty(String key, int value) {
        return put(key, value);
    }

    public AppboyProperties addProperty(String key, long value) {
        return put(key, value);
    }

    public AppboyProperties addProperty(String key, double value) {
        return put(key, value);
    }

    public AppboyProperties addProperty(String key, String value) {
        return put(key, value);
    }

    public AppboyProperties addProperty(String key, Date value) {
        return put(key, value);
    }

    private AppboyProperties put(String key, Object value) {
        // Only a null or empty key or a null value is dropped here; the SDK also rejects keys that
        // begin with a dollar sign.
        if (key != null && !key.isEmpty() && value != null) {
            properties.put(key, value);
        }
        return this;
    }

    @Override
    public String toString() {
        return properties.toString();
    }
}
