package viewer;

import android.view.View;

/** A toolbar or panel action of the reader, posted on the event bus; view is the anchor, if any. */
public class ViewerEvent {

    public enum ViewerAction {
        Back, BackToSF, Bookmarks, Close, Favorites, Font, FontDecrease, FontIncrease, List, More,
        PageMode, PageSlider, PageView, Play, Radio, SetCurrentPage, Share, SwitchDoublePage, TOC,
        TextView, Title
    }

    public final ViewerAction action;
    public final View view;

    public ViewerEvent(ViewerAction action, View view) {
        this.action = action;
        this.view = view;
    }

    public ViewerEvent(ViewerAction action) {
        this(action, null);
    }
}
