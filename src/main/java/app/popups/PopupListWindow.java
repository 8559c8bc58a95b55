/*
 * A ListPopupWindow that is modal from construction and, when shown, uses anchorView as its
 * anchor.
 */
package app.popups;

import android.content.Context;
import android.view.View;
import androidx.appcompat.widget.ListPopupWindow;
import app.util.DeviceUtils;

/**
 * A modal list popup shown below anchorView.
 */
public final class PopupListWindow extends ListPopupWindow {
    public View anchorView;

    public PopupListWindow(Context context) {
        super(context);
        setModal(true);
    }

    /** A popup 280 dp wide. */
    public static PopupListWindow create(Context context) {
        PopupListWindow popup = new PopupListWindow(context);
        // The width is 280 dp converted to pixels by the device density and truncated. For
        // example, a density of 2.625 gives 735 px.
        popup.setWidth((int) (280 * DeviceUtils.density));
        return popup;
    }

    @Override
    public void show() {
        // A null anchorView keeps whatever anchor was set before.
        if (anchorView != null) {
            setAnchorView(anchorView);
        }
        super.show();
    }
}
