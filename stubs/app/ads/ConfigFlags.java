// Stand-in for a Google Mobile Ads internal (play-services-ads, not served; the shipped zz name is not
// recoverable), under the name the callers use: the flags the callers read. Ad timing is off by
// default.
package app.ads;

public final class ConfigFlags {
    public static final ConfigFlag AD_TIMING_ENABLED = new ConfigFlag(Boolean.FALSE);

    private ConfigFlags() {
    }
}
