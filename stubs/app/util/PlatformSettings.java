// Stand-in for the flag store of Play services measurement internals (not served; shipped under a zz
// name), under the name the callers use: PlatformSettingsRegistry.instance; it holds no remote values.
package app.util;

public final class PlatformSettings {
    PlatformSettings() {
    }
}
