/*
 * Keeps the article an ArticleDetailsView shows in step with ArticleUpdated events. When the
 * updated article has the same key but is a different object, its collections list is copied into
 * the shown one.
 */
package app.collections2;

import androidx.lifecycle.Observer;

import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;

import app.catalog.Article;
import app.events.ArticleUpdated;

/** An article's collections were updated: when it is the article shown, the shown copy takes them. */
public final class ArticleUpdateObserver implements Observer<ArticleUpdated> {
    public final Object target;
    public final int kind;

    public ArticleUpdateObserver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onChanged(ArticleUpdated event) {
        Article shown = ((ArticleDetailsView) target).article;
        Article updated = event != null ? event.article : null;
        // The shown != updated test matters: with one shared list, clear() would empty it before
        // addAll could copy anything.
        if (shown != null && updated != null && shown != updated && shown.getKey() != null && shown.getKey().equals(updated.getKey())) {
            shown.collections.clear();
            shown.collections.addAll(updated.collections);
        }
    }
}
