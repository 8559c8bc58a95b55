/*
 * An immutable message that carries the reader control that was used and the view it came from, so
 * a receiver can anchor a popup or panel to that view.
 */
package events;

import android.view.View;

/** Posted by the document reader's controls; type is the control used, anchorView the view tapped. */
public final class PageViewEvent {
    public enum Type {
        Title,
        PageSlider,
        SetCurrentPage,
        PageMode,
        PageView,
        TextView,
        Radio,
        Font,
        FontIncrease,
        FontDecrease,
        Favorites,
        More
    }

    public final Type type;
    public final View anchorView;

    public PageViewEvent(Type type, View anchorView) {
        this.type = type;
        this.anchorView = anchorView;
    }
}
