/*
 * Re-styles an ArticleDetailsView each time a TextStyler.StyleChanged event arrives; the event's
 * contents are never read, only its arrival counts.
 */
package app.collections2;

import androidx.lifecycle.Observer;

import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;

import app.seltanix.scroll.TextStyler;

/** A change of the reading text style: the article's views are styled again. */
public final class TextStyleObserver implements Observer<TextStyler.StyleChanged> {
    /**
     * Cast to ArticleDetailsView on every event, so any other object fails with
     * ClassCastException.
     */
    public final Object target;
    public final int kind;

    public TextStyleObserver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onChanged(TextStyler.StyleChanged event) {
        ((ArticleDetailsView) target).applyTextStyle();
    }
}
