package app.articles.parse;

import android.sax.EndTextElementListener;

import app.catalog.Bounds;
import app.core.ClickFlag;

/**
 * Kind 0 adds parsed bounds to the article's rects; any other kind stores the text in the
 * ClickFlag target (ExpungeID, images-url, a date).
 */
public final class TextValueListener implements EndTextElementListener {
    public final int kind;
    public final Object target;

    public TextValueListener(Object target, int kind) {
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
                    articleXmlState.article.bounds.add(parsedBounds);
                }
                return;
            default:
                ((ClickFlag) this.target).value = body;
        }
    }
}
