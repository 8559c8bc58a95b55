package app.articles.parse;

import android.sax.EndTextElementListener;

import app.catalog.Bounds;
import app.library3.LibraryItemDownloader;

/**
 * Kind 0 adds parsed bounds to the article's rects; any other kind parses an integer into the
 * downloader item's number.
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
                ((LibraryItemDownloader) this.target).item.number = Integer.parseInt(body);
        }
    }
}
