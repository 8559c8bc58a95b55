/*
 * A binding that keeps a settings section's header layout and its two SettingsItemView rows as
 * final fields, set once in the constructor. getRoot returns the header, so code that attaches the
 * binding's root works with the header layout and not with the item rows held beside it.
 */
package app.views;

import android.view.View;
import android.widget.LinearLayout;

import app.binding.RootViewBinding;

import com.evsanor.pressreader.android.settings.ui.view.SettingsItemView;

/**
 * Holds views of the footer settings section: the setting item and the selection item, whose
 * descriptions show the chosen values.
 */
public final class HighlightItem implements RootViewBinding {

    public final LinearLayout header;

    public final SettingsItemView settingItem;
    public final SettingsItemView selectionItem;

    public HighlightItem(final LinearLayout header, final SettingsItemView settingItem, final SettingsItemView selectionItem) {
        this.header = header;
        this.settingItem = settingItem;
        this.selectionItem = selectionItem;
    }

    /**
     * The header serves as the root, matching the other settings section bindings.
     */
    @Override
    public View getRoot() {
        return header;
    }
}
