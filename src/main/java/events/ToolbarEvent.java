/*
 * An immutable message that carries the toolbar button pressed (Title, Bookmarks or Share) and the
 * tapped view, which a receiver can anchor a popup to.
 */
package events;

import android.view.View;

/** Posted by the page view toolbar; action is the button used, anchorView the view tapped. */
public final class ToolbarEvent {
    public enum Action {
        Title,
        Bookmarks,
        Share
    }

    public final Action action;
    public final View anchorView;

    public ToolbarEvent(Action action, View anchorView) {
        this.action = action;
        this.anchorView = anchorView;
    }
}
