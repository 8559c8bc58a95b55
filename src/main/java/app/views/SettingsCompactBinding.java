/*
 * Holds the views of a compact settings section: header and body layouts, a divider, three
 * settings rows, a caption and a toggle.
 */
package app.views;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.binding.RootViewBinding;

import com.evsanor.pressreader.android.settings.ui.view.SettingsItemView;

public final class SettingsCompactBinding implements RootViewBinding {

    public final LinearLayout header;

    public final LinearLayout body;
    public final View divider;

    public final SettingsItemView primaryItem;
    public final SettingsItemView secondaryItem;
    public final SettingsItemView tertiaryItem;
    public final TextView captionText;
    public final CompoundButton toggle;

    /**
     * The three rows share one type and are assigned by position, so primary, secondary and
     * tertiary follow the argument order exactly.
     */
    public SettingsCompactBinding(final LinearLayout header, final LinearLayout body, final View divider, final SettingsItemView primaryItem, final SettingsItemView secondaryItem, final SettingsItemView tertiaryItem, final TextView captionText, final CompoundButton toggle) {
        this.header = header;
        this.body = body;
        this.divider = divider;
        this.primaryItem = primaryItem;
        this.secondaryItem = secondaryItem;
        this.tertiaryItem = tertiaryItem;
        this.captionText = captionText;
        this.toggle = toggle;
    }

    /**
     * The header, not the body, is reported as the root view.
     */
    @Override
    public View getRoot() {
        return header;
    }
}
