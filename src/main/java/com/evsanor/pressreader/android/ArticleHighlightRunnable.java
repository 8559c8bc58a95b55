/*
 * Runnable that moves the newspaper view's render view to an article's page, scrolls to that
 * article and, if highlight is set, highlights it.
 */
package com.evsanor.pressreader.android;

import app.catalog.Article;

/**
 * Shows the page of an article that was read elsewhere, scrolls to it and, when asked, highlights it.
 */
public final class ArticleHighlightRunnable implements Runnable {
    public final NewspaperView view;
    public final boolean highlight;
    public final Article article;

    public ArticleHighlightRunnable(NewspaperView view, boolean highlight, Article article) {
        this.view = view;
        this.highlight = highlight;
        this.article = article;
    }

    @Override
    public final void run() {
        // When it runs, the activity may be finishing, the article may be absent or the render
        // view may not exist yet; any of these skips everything.
        if (view.isFinishing() || article == null || view.renderView == null) {
            return;
        }

        // The steps run in order: set the page, scroll, then highlight, each on the same article.
        view.renderView.setCurrentPage(article.page);
        view.renderView.scrollToArticle(article);
        if (highlight) {
            view.renderView.setHighlightCurrentArticle(true, article);
        }
    }
}
