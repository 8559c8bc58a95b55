/*
 * Wraps a popup window's original scroll-changed listener. Each scroll event is forwarded only
 * while the popup's anchor reference, read reflectively through AnchoredPopupWindow.anchorField,
 * still holds a view. Any failure, such as that field being null, is caught, so scroll handling
 * never throws from here.
 */
package app.ui.widgets;

import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

import app.di3.AppComponent;
import logging.Logger;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class PopupScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    public final PopupWindow popup;
    public final ViewTreeObserver.OnScrollChangedListener listener;

    @Override
    public final void onScrollChanged() {
        Reference reference;
        PopupWindow popup = this.popup;
        ViewTreeObserver.OnScrollChangedListener listener = this.listener;

        try {
            // Forward only while the popup's anchor is still alive
            reference = (WeakReference) AnchoredPopupWindow.anchorField.get(popup);
            if (reference != null && reference.get() != null) {
                listener.onScrollChanged();
            }
        } catch (Throwable e) {
            // Report only in debuggable builds
            if ((AppComponent.getInstance().appContext.getApplicationInfo().flags & 2) != 0) {
                Logger.logException(e);
            }
        }

    }

    public PopupScrollListener(PopupWindow popupWindow, ViewTreeObserver.OnScrollChangedListener onScrollChangedListener) {
        super();
        this.popup = popupWindow;
        this.listener = onScrollChangedListener;
    }
}
