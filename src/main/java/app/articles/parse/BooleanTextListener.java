/*
 * Handles element text in one of two modes chosen by kind. Kind 0 parses bounds for the article's
 * previous cross-link; any other kind turns a boolean string into a rating.
 */
package app.articles.parse;

import android.sax.EndTextElementListener;

import app.catalog.Bounds;
import app.library3.LibraryItemDownloader;

public final class BooleanTextListener implements EndTextElementListener {
    public final int kind;
    public final Object target;

    public BooleanTextListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void end(String body) {
        switch (kind) {
            case 0:
                ArticleXmlState articleXmlState = (ArticleXmlState) target;
                Bounds parsedBounds = Bounds.parse(body);
                if (parsedBounds != null) {
                    articleXmlState.article.previous.layout = parsedBounds;
                }
                return;
            // Boolean.parseBoolean ignores case, so "TRUE" gives rating 0, and "false" or any
            // other text gives 1.
            default:
                ((LibraryItemDownloader) target).item.rating = !Boolean.parseBoolean(body) ? 1 : 0;
        }
    }
}
