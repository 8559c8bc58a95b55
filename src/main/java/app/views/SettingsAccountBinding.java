/*
 * Keeps direct references to the views of an account settings section: a header and a body layout,
 * ten SettingsItemView rows and a version text. Each is set once in the constructor and never
 * changed.
 */
package app.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.binding.RootViewBinding;

import com.evsanor.pressreader.android.settings.ui.view.SettingsItemView;

public final class SettingsAccountBinding implements RootViewBinding {

    public final LinearLayout header;

    public final LinearLayout body;
    public final SettingsItemView accountItem;
    public final SettingsItemView profileItem;
    public final SettingsItemView passwordItem;
    public final SettingsItemView emailItem;
    public final SettingsItemView notificationItem;
    public final SettingsItemView privacyItem;
    public final SettingsItemView sharingItem;
    public final SettingsItemView cacheItem;
    public final SettingsItemView resetItem;
    public final TextView versionText;
    public final SettingsItemView cleanupRow;

    /**
     * Parameters are assigned by position in field order. The ten SettingsItemView arguments share
     * one type, so swapping two at the call site still compiles but binds the wrong rows; note
     * that cleanupRow comes after versionText.
     */
    public SettingsAccountBinding(final LinearLayout header, final LinearLayout body, final SettingsItemView accountItem, final SettingsItemView profileItem, final SettingsItemView passwordItem, final SettingsItemView emailItem, final SettingsItemView notificationItem, final SettingsItemView privacyItem, final SettingsItemView sharingItem, final SettingsItemView cacheItem, final SettingsItemView resetItem, final TextView versionText, final SettingsItemView cleanupRow) {
        this.header = header;
        this.body = body;
        this.accountItem = accountItem;
        this.profileItem = profileItem;
        this.passwordItem = passwordItem;
        this.emailItem = emailItem;
        this.notificationItem = notificationItem;
        this.privacyItem = privacyItem;
        this.sharingItem = sharingItem;
        this.cacheItem = cacheItem;
        this.resetItem = resetItem;
        this.versionText = versionText;
        this.cleanupRow = cleanupRow;
    }

    /**
     * getRoot returns the header layout rather than the body, so anything that works through
     * getRoot works on the header.
     */
    @Override
    public View getRoot() {
        return header;
    }
}
