// Stand-in for a Google Mobile Ads internal (play-services-ads, not served; the shipped zz name is not
// recoverable), under the name the callers use: the SDK's configuration; its flagReader reads
// a flag. With no remote configuration, every flag answers its default.
package app.ads;

public final class AdConfig {
    public static final AdConfig instance = new AdConfig();

    public final FlagReader flagReader = new FlagReader();

    public static final class FlagReader {
        public Boolean read(ConfigFlag flag) {
            return flag.defaultValue;
        }
    }
}
