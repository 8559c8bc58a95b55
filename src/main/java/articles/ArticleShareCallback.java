/*
 * Keeps one untyped target reference, set once at construction, for the ArticleText callback it
 * stands for.
 */
package articles;

import com.evsanor.pressreader.android.view.ArticleText;

/** Ties an article's text to the view that shows it, so copy and share read the article from there. */
public final class ArticleShareCallback implements ArticleText.Callback {
    public final Object target;

    public ArticleShareCallback(Object target) {
        this.target = target;
    }
}
