// Stand-in for a Google Mobile Ads internal (play-services-ads, not served; the shipped zz name is not
// recoverable), under the name the callers use: the settings store the ads component is built
// with. The callers only hand it on.
package app.settings;

public final class SettingsStore {
}
