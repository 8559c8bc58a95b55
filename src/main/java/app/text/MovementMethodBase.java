/*
 * A static factory for anonymous LinkMovementMethod instances that route a tapped URLSpan's
 * address to a LinkHandler, with the same hit test as ClickableMovementMethod.
 */
package app.text;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import app.links.LinkHandler;

/** Base of the movement-method factories: link movement whose tapped links go to a handler. */
public abstract class MovementMethodBase {

    /** A link movement that hands the address of a tapped link to handler instead of opening it. */
    public static MovementMethod forHandler(final LinkHandler handler) {
        return new LinkMovementMethod() {
            @Override
            public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Padding is subtracted and scroll added: a tap at y 300 with top padding 20
                    // and a scroll of 500 is layout y 780.
                    int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
                    int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
                    Layout layout = widget.getLayout();
                    // getLineForVertical keeps y within the text's lines, and the offset is the
                    // character nearest x on that line.
                    int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
                    URLSpan[] links = buffer.getSpans(offset, offset, URLSpan.class);
                    if (links.length > 0) {
                        handler.open(links[0].getURL());
                        // The lift is consumed, so the base class does not open the link as well.
                        return true;
                    }
                }
                return super.onTouchEvent(widget, buffer, event);
            }
        };
    }
}
