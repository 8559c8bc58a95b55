/*
 * Stores the file attribute of a text element as the current article's text path.
 */
package app.articles.parse;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

public final class FileStartListener implements StartElementListener {
    public final ArticleXmlState state;

    public FileStartListener(ArticleXmlState state) {
        this.state = state;
    }

    @Override
    public final void start(Attributes attributes) {
        ArticleXmlState articleXmlState = this.state;
        // A missing file attribute sets textPath to null.
        articleXmlState.article.textPath = attributes.getValue("file");
    }
}
