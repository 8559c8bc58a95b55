// Stand-in for the flag registry of Play services measurement internals (not served; shipped under a zz
// name), under the name the callers use: store and DEFAULTS, read by the callers to load the registry
// before they read a flag.
package app.util;

public final class FlagRegistry {
    public static final FlagStore store = new FlagStore();
    public static final FlagDefaults DEFAULTS = new FlagDefaults();

    private FlagRegistry() {
    }
}
