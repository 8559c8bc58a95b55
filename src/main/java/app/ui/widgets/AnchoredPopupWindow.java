/*
 * Popup window that reaches PopupWindow's private anchor and scroll-listener fields by reflection.
 * It uses them to wrap the framework's own scroll listener in a PopupScrollListener, which
 * forwards scroll changes only while the anchor view is still referenced. The static block
 * resolves both fields once per class load. The constructor then installs the wrapper on this
 * popup, and the static installer can also be applied to any other PopupWindow. dismiss logs any
 * throwable instead of letting it propagate.
 */
package app.ui.widgets;

import android.content.Context;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

import logging.Logger;

import com.appboy.ui.R;

import java.lang.reflect.Field;

public class AnchoredPopupWindow extends PopupWindow {

    /**
     * Stays null if the lookup fails. PopupScrollListener reads this field on every scroll event.
     */
    public static Field anchorField;
    public static Field scrollListenerField;

    static {
        // Each field is looked up in its own try, so one failed lookup does not leave the other
        // unset. The outer catch also traps Errors, which the inner Exception handlers do not
        // catch.
        try {
            try {
                anchorField = PopupWindow.class.getDeclaredField("mAnchor");
                AnchoredPopupWindow.anchorField.setAccessible(true);
            } catch (Exception e1) {
                Logger.logException(e1);
            }
            try {
                scrollListenerField = PopupWindow.class.getDeclaredField("mOnScrollChangedListener");
                AnchoredPopupWindow.scrollListenerField.setAccessible(true);
            } catch (Exception e1) {
                Logger.logException(e1);
            }
        } catch (Throwable e) {
            Logger.logException(e);
        }
    }

    public AnchoredPopupWindow(Context context) {
        super(context, null, R.attr.listPopupWindowStyle);
        installScrollWorkaround(this);
    }

    // Wraps the popup's own scroll listener so it is skipped once the anchor is gone
    public static void installScrollWorkaround(PopupWindow popupWindow) {
        try {
            // Both fields are needed, because the wrapper reads the anchor field; without them the
            // popup keeps its original listener. The original listener is read before the
            // replacement is written, so the wrapper can forward to it.
            if (anchorField != null && scrollListenerField != null) {
                scrollListenerField.set(popupWindow, new PopupScrollListener(popupWindow, (ViewTreeObserver.OnScrollChangedListener) scrollListenerField.get(popupWindow)));
            }
        } catch (Throwable e) {
            Logger.Default logger = Logger.instance;
            logger.setTag("PopupWindowEx");
            logger.logError(e, "Exception while installing workaround OnScrollChangedListener");
        }
    }

    @Override
    public final void dismiss() {
        try {
            // Anything thrown by the framework's dismiss is logged and swallowed, so callers of
            // dismiss never see it.
            super.dismiss();
        } catch (Throwable e) {
            Logger.logException(e);
        }
    }
}
