// Stand-in for the flag registry of Play services measurement internals (not served; shipped under a zz
// name), under the name the callers use: instance, read to load the registry before a flag is read.
package app.util;

public final class PlatformSettingsRegistry {
    public static final PlatformSettings instance = new PlatformSettings();

    private PlatformSettingsRegistry() {
    }
}
