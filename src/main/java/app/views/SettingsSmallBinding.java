/*
 * Holds the views of a small settings section: header and body layouts, a divider, four settings
 * rows and a caption text.
 */
package app.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.binding.RootViewBinding;

import com.evsanor.pressreader.android.settings.ui.view.SettingsItemView;

public final class SettingsSmallBinding implements RootViewBinding {

    public final LinearLayout header;

    public final LinearLayout body;
    public final View divider;

    public final SettingsItemView firstItem;
    public final SettingsItemView secondItem;
    public final SettingsItemView thirdItem;
    public final SettingsItemView fourthItem;
    public final TextView captionText;

    /**
     * The four rows share one type and are bound by position, so firstItem through fourthItem
     * follow the argument order.
     */
    public SettingsSmallBinding(final LinearLayout header, final LinearLayout body, final View divider, final SettingsItemView firstItem, final SettingsItemView secondItem, final SettingsItemView thirdItem, final SettingsItemView fourthItem, final TextView captionText) {
        this.header = header;
        this.body = body;
        this.divider = divider;
        this.firstItem = firstItem;
        this.secondItem = secondItem;
        this.thirdItem = thirdItem;
        this.fourthItem = fourthItem;
        this.captionText = captionText;
    }

    /**
     * As in the other settings bindings, the header layout is returned as root.
     */
    @Override
    public View getRoot() {
        return header;
    }
}
