/*
 * Opens a CalendarView's calendar in a popup, but only when the listener was built enabled. The
 * click sizes an AnchoredPopupWindow from the anchor text view, the background padding and the
 * screen width. It then reuses or creates the calendar's contentView. On tablets the popup is
 * shown as a drop-down placed against the anchor's visible bounds; on other devices it is centered
 * over the activity window. Finally the popup is stored on the CalendarView and a DeferredTask is
 * posted to it.
 */
package app.ui.widgets;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import app.navigation.PageNavigator;
import app.publications.hub.DeferredTask;
import app.util.DeviceUtils;

import com.evsanor.pressreader.android.view.CalendarView;

import kotlin.jvm.internal.Intrinsics;

public final class CalendarPopupClickListener implements View.OnClickListener {
    /**
     * Gates the whole click: when false, onClick does nothing.
     */
    public final boolean enabled;
    public final CalendarView calendarView;

    public CalendarPopupClickListener(boolean z, CalendarView calendarView) {
        this.enabled = z;
        this.calendarView = calendarView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        boolean z = this.enabled;
        CalendarView calendarView = this.calendarView;
        int i = CalendarView.DEFAULT_MODE;
        Intrinsics.checkNotNullParameter(calendarView, "this$0");
        if (z) {
            AnchoredPopupWindow anchoredPopupWindow = new AnchoredPopupWindow(calendarView.getContext());
            Rect rect = new Rect();
            // The padding is read from the popup's initial background before that background is
            // swapped for a transparent ColorDrawable below. Its left and top values later offset
            // the drop-down.
            anchoredPopupWindow.getBackground().getPadding(rect);
            int i2 = (int) (44 * DeviceUtils.density);
            TextView textView = calendarView.anchorView;
            int i3 = 0;
            int width = textView != null ? textView.getWidth() : 0;
            int i4 = rect.left;
            int i5 = rect.right + i4 + width;
            // Width is the larger of eight 44dp units and the anchor width plus horizontal
            // padding. At density 2, with a 300px anchor and 10px padding on each side, this is
            // max(704, 320), giving 704.
            int i6 = i2 * 8;
            if (i6 < i5) {
                i6 = i5;
            }
            int screenWidth = (int) (DeviceUtils.getScreenWidth(calendarView.getContext()) * 0.5d);
            // Only tablets cap the width at half the screen, so a 1200px-wide tablet limits 704 to
            // 600.
            anchoredPopupWindow.setWidth(!DeviceUtils.isTablet() || i6 <= screenWidth ? i6 : screenWidth);
            anchoredPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
            // -2 is WRAP_CONTENT.
            anchoredPopupWindow.setHeight(-2);
            View view2 = calendarView.contentView;
            // A view can have only one parent, so an existing contentView is first removed from
            // its old ViewGroup before it goes into the new popup.
            if (view2 == null) {
                calendarView.createContent();
            } else if (view2.getParent() != null) {
                ViewGroup viewGroup = null;
                View view3 = calendarView.contentView;
                ViewParent parent = view3 != null ? view3.getParent() : null;
                if (parent instanceof ViewGroup) {
                    viewGroup = (ViewGroup) parent;
                }
                if (viewGroup != null) {
                    viewGroup.removeView(calendarView.contentView);
                }
            }
            anchoredPopupWindow.setContentView(calendarView.contentView);
            anchoredPopupWindow.setOutsideTouchable(true);
            anchoredPopupWindow.setTouchable(true);
            anchoredPopupWindow.setFocusable(true);
            View view4 = calendarView.contentView;
            if (view4 != null) {
                // Measuring with unspecified specs makes getMeasuredHeight below return the
                // content's natural height.
                view4.measure(0, 0);
            }
            Activity findActivity = PageNavigator.resolver.findActivity(calendarView.getContext());
            if (findActivity != null) {
                if (DeviceUtils.isTablet()) {
                    Rect rect2 = new Rect();
                    View view5 = calendarView.anchorView;
                    Rect rect3 = new Rect(0, 0, findActivity.getWindow().getDecorView().getWidth(), findActivity.getWindow().getDecorView().getHeight());
                    ViewBounds.getVisibleRect(view5, rect2, rect3);
                    int i7 = rect2.bottom;
                    View view6 = calendarView.contentView;
                    // If the anchor's visible bottom is at least the content height, the drop-down
                    // shifts up by that height. Otherwise it shifts up by the anchor's height plus
                    // the top padding.
                    if (i7 - (view6 != null ? view6.getMeasuredHeight() : 0) >= 0) {
                        int i8 = -rect.left;
                        View view7 = calendarView.contentView;
                        if (view7 != null) {
                            i3 = view7.getMeasuredHeight();
                        }
                        anchoredPopupWindow.showAsDropDown(view5, i8, -i3);
                    } else {
                        int i9 = -rect.left;
                        if (view5 != null) {
                            i3 = view5.getMeasuredHeight();
                        }
                        anchoredPopupWindow.showAsDropDown(view5, i9, -(i3 + rect.top));
                    }
                } else {
                    // 17 is Gravity.CENTER.
                    anchoredPopupWindow.showAtLocation(findActivity.getWindow().getDecorView(), 17, 0, 0);
                }
            }
            // The popup is stored even when no Activity was found and it was never shown.
            calendarView.popupWindow = anchoredPopupWindow;
            calendarView.post(new DeferredTask(calendarView, 1));
        }
    }
}
