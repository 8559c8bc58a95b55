/*
 * Section header holder whose visibility depends on stickyDisabled. setVisible shows the header
 * only when asked to and the flag is off, and turning the flag on hides it at once.
 */
package sections;

import android.view.View;

import app.feed.SectionHeaderViewHolder;
import app.feed4.FeedActionListener;
import homefeed.TypedItem;

/**
 * The sticky section header over the home pager; it stays hidden while its sticky mode is off.
 */
public final class HomeFeedSectionViewHolder extends SectionHeaderViewHolder {
    public boolean stickyDisabled;

    public HomeFeedSectionViewHolder(View view) {
        super(view);
    }

    public final void setListener(TypedItem.ItemType type, FeedActionListener listener) {
        bindHeader(type, listener);
    }

    public final void setVisible(boolean visible) {
        itemView.setVisibility(visible && !stickyDisabled ? View.VISIBLE : View.GONE);
    }

    public final void setStickyDisabled(boolean disabled) {
        stickyDisabled = disabled;
        // Clearing the flag does not show the header again; the next setVisible(true) does.
        if (disabled) {
            itemView.setVisibility(View.GONE);
        }
    }
}
