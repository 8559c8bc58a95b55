// Stand-in for the flag store of Play services measurement internals (not served; shipped under a zz
// name), under the short name the callers use: the store i2_2.b that the flag defaults are read from.
// An app without the SDK has no remote flag values, so the store holds none and each flag keeps its
// default.
package app.util;

import java.util.concurrent.ConcurrentHashMap;

public final class h2_2 {
    private final ConcurrentHashMap<String, Object> values = new ConcurrentHashMap<>();

    <V> V valueOf(i2_2.Flag<V> flag) {
        Object value = values.get(flag.name);
        return value != null ? flag.type.cast(value) : flag.defaultValue;
    }
}
