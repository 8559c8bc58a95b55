/*
 * Click listener that captures an article tools block, an article and a tools listener when it is
 * built, and on each click passes all three to ArticleToolsBlock.handleCommentClick.
 */
package app.seltanix.scroll;

import android.view.View;

import app.catalog.Article;

import com.evsanor.pressreader.android.reading.seltanix.views.ArticleToolsBlock;

public final class ArticleToolsClickListener implements View.OnClickListener {

    public final ArticleToolsBlock articleToolsBlock;

    public final Article article;

    public final ArticleToolsBlock.ArticleToolsListener toolsOption;

    public ArticleToolsClickListener(ArticleToolsBlock articleToolsBlock, Article article,
            ArticleToolsBlock.ArticleToolsListener toolsOption) {
        this.articleToolsBlock = articleToolsBlock;
        this.article = article;
        this.toolsOption = toolsOption;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view is ignored, and the same three captured objects are used on every
        // click.
        ArticleToolsBlock.handleCommentClick(this.articleToolsBlock, this.article, this.toolsOption);
    }

}
