// Stand-in for the preferences of Play services measurement internals (not served; shipped under a zz
// name), under the name these callers use: the store that a NamedRef names one key of.
package app.util;

import android.content.SharedPreferences;

public final class KeyedStore {
    public final SharedPreferences preferences;

    public KeyedStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }
}
