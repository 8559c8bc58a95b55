/*
 * A LinkMovementMethod that catches a finger lifted over a URLSpan and passes the span's URL to an
 * AuthorizationListener instead of following it; all other touches go to the standard link
 * handling.
 */
package app.text;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import app.core.OrderHelper;

/**
 * Link movement that hands a tapped link to a listener instead of opening its URL: the payment
 * screen's "sign in" link asks for authorization this way.
 */
public final class ClickableMovementMethod extends LinkMovementMethod {
    public final OrderHelper.AuthorizationListener listener;

    public ClickableMovementMethod(OrderHelper.AuthorizationListener listener) {
        this.listener = listener;
    }

    public static ClickableMovementMethod create(OrderHelper.AuthorizationListener listener) {
        return new ClickableMovementMethod(listener);
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        // Only the lift is intercepted; a press still goes to the base class.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Touch coordinates are moved into layout space, padding subtracted and scroll added:
            // a tap at x 120 with left padding 16 and no scroll becomes layout x 104.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
            // A zero-length range finds the spans covering that offset; when spans overlap only
            // the first one returned is used.
            URLSpan[] links = buffer.getSpans(offset, offset, URLSpan.class);
            if (links.length > 0) {
                listener.onAuthorizationRequired(links[0].getURL());
                // Consuming the lift keeps the base class from opening the link itself.
                return true;
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
