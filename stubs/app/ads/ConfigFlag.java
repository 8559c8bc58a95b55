// Stand-in for a Google Mobile Ads internal (play-services-ads, not served; the shipped zz name is not
// recoverable), under the name the callers use: one flag of the SDK's remote configuration,
// with its default value (the flags the callers read are on/off flags).
package app.ads;

public final class ConfigFlag {
    public final Boolean defaultValue;

    public ConfigFlag(Boolean defaultValue) {
        this.defaultValue = defaultValue;
    }
}
