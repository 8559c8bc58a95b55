// Stand-in for a Google Mobile Ads internal (play-services-ads, not served; the shipped zz name is not
// recoverable), under the name the callers use: the ads component, built from the context,
// client information, settings store and module.
package app.ads;

import android.content.Context;

import app.client.ClientInfo;
import app.settings.SettingsStore;

public final class AdComponent {
    public final Context context;
    public final ClientInfo clientInfo;
    public final SettingsStore settingsStore;
    public final ComponentModule module;

    public AdComponent(Context context, ClientInfo clientInfo, SettingsStore settingsStore, ComponentModule module) {
        this.context = context;
        this.clientInfo = clientInfo;
        this.settingsStore = settingsStore;
        this.module = module;
    }
}
