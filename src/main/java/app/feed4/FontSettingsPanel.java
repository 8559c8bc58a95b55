/*
 * Sets up a document-loading panel for font settings. It uses mode 0, the smart-flow font-setting
 * layout and a FontSettingsController bound to this panel. It also takes the user preferences from
 * the app component when built; SeekBarVolumeListener reads the text scale from them.
 */
package app.feed4;

import com.evsanor.magnoliabn2.android.R;

import app.di3.AppComponent;

import app.library3.FontSettingsController;

import app.panels.DocumentLoader;

import app.remoteconfig.AppPreferences;

public final class FontSettingsPanel extends DocumentLoader {

    public final AppPreferences preferences = AppComponent.getInstance().getUser();

    public FontSettingsPanel() {
        this.mode = 0;
        this.layoutResId = R.layout.native_smartflow_fontsetting;
        this.controller = new FontSettingsController(this);
    }
}
