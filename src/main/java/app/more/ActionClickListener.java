/*
 * Holds an untyped target and extra and casts them only when clicked. Kind 1 treats them as a
 * FeedActionListener and an ArticleItem, so wrong types throw ClassCastException at the tap. Every
 * other kind ignores clicks.
 */
package app.more;

import android.view.View;

import app.feed4.FeedActionListener;
import homefeed.ArticleItem;

/**
 * A tap on a feed card: kind 1 opens the card's article through the feed's action listener.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final Object target;
    public final Object extra;
    public final int kind;

    public ActionClickListener(Object target, Object extra, int kind) {
        this.target = target;
        this.extra = extra;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 1) {
            ((FeedActionListener) target).onArticleOpened(((ArticleItem) extra).article);
        }
    }
}
