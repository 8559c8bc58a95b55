/*
 * Lets the article menu helper query and notify the details presenter. It reports the view's
 * display mode, supplies the pending item, and re-renders the view on messages. Menu actions
 * become the presenter's newspaper-opening and translation flows, while deletion and
 * item-selection events are ignored.
 */
package app.articlemenu;

import android.view.View;

import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;

import app.catalog.Article;
import params.AnalyticsEvent;

public final class ArticleToolbarListener implements ArticleMenuHelper.ArticleMenuListener {

    public final ArticleDetailsPresenter presenter;

    @Override
    public final ArticleSource2 getSource() {
        ArticleDetailsView invoke = presenter.articleView.invoke();
        ArticleSource2 mode = invoke != null ? invoke.getMode() : null;
        // Falls back to ArticleSource2.None when the view is gone or has no mode.
        return mode == null ? ArticleSource2.None : mode;
    }

    @Override
    public final Object getPendingArticle() {
        Object obj = presenter.feedProvider;
        // Returns the feed provider when there is one, and only otherwise the current article,
        // which throws if unset.
        return obj == null ? presenter.getCurrentArticle() : obj;
    }

    @Override
    public final void onMessage(String message) {
        ArticleDetailsView invoke = this.presenter.articleView.invoke();
        if (invoke != null) {
            // Re-sets the view with its own article, service, content id, image, mode and
            // translation language, so it redraws with unchanged state.
            invoke.setArticle(invoke.article, invoke.service, invoke.contentId, invoke.image, invoke.mode, invoke.translationLanguage);
        }
    }

    public ArticleToolbarListener(ArticleDetailsPresenter articleDetailsPresenter) {
        this.presenter = articleDetailsPresenter;
    }

    @Override
    public final void onOpenArticle(Article a) {
        this.presenter.openNewspaperInfo(a);
    }

    @Override
    public final void onArticleDeleted(Article a) {}

    @Override
    public final void onItemSelected(AnalyticsEvent event) {}

    @Override
    public final void onArticleAction(Article a, View view) {
        this.presenter.showTranslationOptions(a);
    }
}
