// Stand-in for the flag defaults of Play services measurement internals (not served; shipped under a
// zz name), under the name the callers use: FlagRegistry.DEFAULTS, and source = where values come from
// (the defaults, as an app with no remote flag values sees them).
package app.util;

public final class FlagDefaults {
    public static final FlagSource source = FlagSource.DEFAULTS;

    FlagDefaults() {
    }
}
