/*
 * Article action callbacks for a text flow screen, in which any article click opens the host's
 * info dialog whatever the article or view.
 */
package app.ralraro;

import app.catalog.Article;
import app.util.ArticleActionCallbacks;

import android.view.View;

public final class ToolsActionListener extends ArticleActionCallbacks {
    public final TextFlowFragment host;

    public ToolsActionListener(TextFlowFragment host) {
        this.host = host;
    }

    @Override
    public final void onArticleClick(Article article, View view) {
        this.host.showInfoDialog();
    }
}
