/*
 * Overrides showAsDropDown so that it shows the host fragment's popupWindow instead. On tablet
 * layouts it aligns that popup's right edge with the anchor's and lifts it to fit the screen
 * height; otherwise it shows the popup at the root view's top-left corner.
 */
package app.webviewer;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.PopupWindow;

import widgets.ScreenUtils;

public final class AnchoredPopupWindow extends PopupWindow {
    public final PopupControllerFragment host;

    public AnchoredPopupWindow(PopupControllerFragment popupControllerFragment, Context context) {
        super(context);
        this.host = popupControllerFragment;
    }

    @Override
    public final void showAsDropDown(View view) {
        int yOffset;
        PopupControllerFragment popupControllerFragment = this.host;
        // A null anchor falls back to the host's view; if both are null, nothing is shown.
        if (view == null && (view = popupControllerFragment.getView()) == null) {
            return;
        }
        if (popupControllerFragment.isTabletLayout()) {
            PopupWindow popupWindow = popupControllerFragment.popupWindow;
            if (popupWindow != null) {
                View rootView = view.getRootView();
                Rect rect = new Rect();
                view.getGlobalVisibleRect(rect);
                Object second = ScreenUtils.getScreenSize().second;
                int intValue = ((Number) second).intValue();
                int height = popupWindow.getHeight() + rect.top;
                // Example: with 2000 as the second screen-size value, an anchor top of 1500 and a
                // popup height of 800, the sum is 2300, so yOffset is -300 and the popup's bottom
                // meets that limit.
                if (height > intValue) {
                    yOffset = -(height - intValue);
                } else {
                    yOffset = 0;
                }
                // Example: a 500-wide popup over a 200-wide anchor at left 100 gives -300; 100-300
                // is negative, so the shift is dropped and the popup starts at the anchor's left
                // edge.
                int width = (-popupWindow.getWidth()) + view.getWidth();
                int left = rect.left;
                if (left + width < 0) {
                    width = 0;
                }
                popupWindow.showAtLocation(rootView, 0, left + width, rect.top + yOffset);
            }
        } else {
            PopupWindow popupWindow2 = popupControllerFragment.popupWindow;
            if (popupWindow2 != null) {
                View rootView2 = view.getRootView();
                popupWindow2.showAtLocation(rootView2, 0, 0, 0);
            }
        }
    }
}
