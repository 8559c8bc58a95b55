/*
 * Article view holder subclass that adds no behaviour of its own.
 */
package app.feed;

import android.view.View;

public final class InvertViewHolder extends ArticleViewHolder {
    public static final int placeholderType = 0;

    public InvertViewHolder(View view) {
        super(view);
    }
}
