/*
 * Process-wide singleton whose static map holds shared objects under string keys; getRadio reads
 * one of them.
 */
package app.image.loading;

import java.util.LinkedHashMap;

public final class PlayerRegistry {

    public static final PlayerRegistry INSTANCE = new PlayerRegistry();

    public static final LinkedHashMap cache = new LinkedHashMap();

    public final app.radio.RadioSession getRadio() {
        // Returns null when nothing is stored under "radio"; a value of another type makes the
        // cast throw ClassCastException.
        return (app.radio.RadioSession) PlayerRegistry.cache.get("radio");
    }

}
