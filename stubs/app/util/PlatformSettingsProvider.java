// Stand-in for a Play services measurement internal (not served; shipped under a zz name), under the
// name the callers use: a supplier of one flag's current value.
package app.util;

public interface PlatformSettingsProvider {
    Object platformSettings();
}
