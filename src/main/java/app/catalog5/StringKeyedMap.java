/*
 * A HashMap that starts with two string entries and whose lookup and removal methods accept only
 * String keys. Any other non-null key type gets the absent answer without touching the map, while
 * null keys pass through to HashMap.
 */
package app.catalog5;

import java.util.HashMap;

public final class StringKeyedMap extends HashMap {
    public StringKeyedMap() {
        put("socialInfoArticles", "");
        put("comment", "LatestByAll");
    }

    @Override
    public final boolean containsKey(Object obj) {
        // A null key is forwarded to HashMap; only a non-null key that is not a String returns
        // false.
        if (obj == null ? false : !(obj instanceof String)) {
            return false;
        }
        return super.containsKey((String) obj);
    }

    @Override
    public final boolean containsValue(Object obj) {
        if (obj == null ? false : !(obj instanceof String)) {
            return false;
        }
        return super.containsValue((String) obj);
    }

    @Override
    public final Object get(Object obj) {
        if (obj == null ? false : !(obj instanceof String)) {
            return null;
        }
        return (String) super.get((String) obj);
    }

    @Override
    public final Object getOrDefault(Object obj, Object str) {
        if (obj == null ? false : !(obj instanceof String)) {
            return str;
        }
        // With a String key the default is cast to String, so it must be a String or null.
        return (String) super.getOrDefault((String) obj, (String) str);
    }

    @Override
    public final Object remove(Object obj) {
        if (obj == null ? false : !(obj instanceof String)) {
            return null;
        }
        return (String) super.remove((String) obj);
    }

    @Override
    public final boolean remove(Object obj, Object obj2) {
        boolean z = true;
        if (obj == null ? false : !(obj instanceof String)) {
            return false;
        }
        // A null value is let through; only a non-null value that is not a String makes this
        // return false.
        if (obj2 != null ? !(obj2 instanceof String) : !z) {
            return false;
        }
        return super.remove((String) obj, (String) obj2);
    }
}
