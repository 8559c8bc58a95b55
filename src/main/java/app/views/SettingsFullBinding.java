/*
 * Holds the views of the largest settings section: header and body layouts, a divider, seven
 * SettingsItemView rows and a version text. Each is assigned once in the constructor.
 */
package app.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.binding.RootViewBinding;

import com.evsanor.pressreader.android.settings.ui.view.SettingsItemView;

public final class SettingsFullBinding implements RootViewBinding {

    public final LinearLayout header;

    public final LinearLayout body;
    public final View divider;

    public final SettingsItemView languageItem;
    public final SettingsItemView themeItem;
    public final SettingsItemView fontItem;
    public final SettingsItemView readingItem;
    public final SettingsItemView downloadItem;
    public final SettingsItemView privacyItem;
    public final TextView versionText;
    public final SettingsItemView serviceItem;

    /**
     * The seven rows share one type and are matched only by position. serviceItem comes last,
     * after versionText, so callers must pass the arguments in exactly this order.
     */
    public SettingsFullBinding(final LinearLayout header, final LinearLayout body, final View divider, final SettingsItemView languageItem, final SettingsItemView themeItem, final SettingsItemView fontItem, final SettingsItemView readingItem, final SettingsItemView downloadItem, final SettingsItemView privacyItem, final TextView versionText, final SettingsItemView serviceItem) {
        this.header = header;
        this.body = body;
        this.divider = divider;
        this.languageItem = languageItem;
        this.themeItem = themeItem;
        this.fontItem = fontItem;
        this.readingItem = readingItem;
        this.downloadItem = downloadItem;
        this.privacyItem = privacyItem;
        this.versionText = versionText;
        this.serviceItem = serviceItem;
    }

    /**
     * The header layout serves as root; the body and divider are reached only through their
     * fields.
     */
    @Override
    public View getRoot() {
        return header;
    }
}
