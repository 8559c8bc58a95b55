/*
 * Stores the text of a parsed element on a target chosen by kind. Kind 0 sets HotzoneInfo.text to
 * the text. Any other kind parses the text as Bounds and sets it as the layout of the article's
 * next item, leaving the layout unchanged when parsing yields null.
 */
package app.hotspot;

import android.sax.EndTextElementListener;

import app.articles.parse.ArticleXmlState;
import app.catalog.Bounds;
import app.hotzone.HotzoneInfo;

import java.util.Objects;

public final class TextEndListener implements EndTextElementListener {
    public final int kind;
    public final Object target;

    public TextEndListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void end(String str) {
        switch (this.kind) {
            case 0:
                ((HotzoneInfo) this.target).text = str;
                return;
            default:
                ArticleXmlState articleXmlState = (ArticleXmlState) this.target;
                Objects.requireNonNull(articleXmlState);
                Bounds parse = Bounds.parse(str);
                if (parse != null) {
                    articleXmlState.article.next.layout = parse;
                    return;
                }
                return;
        }
    }
}
