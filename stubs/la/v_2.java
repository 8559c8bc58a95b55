// Stand-in for a component container of firebase-components (not served), under the short name the
// callers use: a(Class) hands out the value kept for that type, null when it keeps none.
package la;

import java.util.HashMap;
import java.util.Map;

public final class v_2 implements c_2 {
    private final Map<Class<?>, Object> values;

    public v_2(Map<Class<?>, Object> values) {
        this.values = new HashMap<>(values);
    }

    @Override
    public <T> T a(Class<T> type) {
        return type.cast(values.get(type));
    }
}
