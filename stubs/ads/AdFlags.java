// Stand-in for a flag of Google Mobile Ads (play-services-ads, not served; shipped under a zz name),
// under the name the callers use: DEBUG_SETTINGS_CHECK = whether ad debug logging follows the
// developer settings. With no remote flag values it answers its default, false.
package ads;

public final class AdFlags {
    public static final Flag DEBUG_SETTINGS_CHECK = new Flag(false);

    private AdFlags() {
    }

    public static final class Flag {
        private final boolean defaultValue;

        Flag(boolean defaultValue) {
            this.defaultValue = defaultValue;
        }

        public Boolean value() {
            return defaultValue;
        }
    }
}
