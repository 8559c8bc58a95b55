/*
 * Forwards taps in the article tools block to the presenter, each acting on the current article,
 * which must already be set. Bookmark opens article options, comment opens the article through the
 * menu helper, listen goes to listenArticle, more opens the menu at the anchor, and share shares
 * with the presenter's service.
 */
package app.articlemenu;

import android.view.View;

import com.evsanor.pressreader.android.reading.seltanix.views.ArticleToolsBlock;

import app.catalog.Article;
import app.share.ShareHelper;
import app.util.DisplayUtils;

public final class ArticleToolsCallback implements ArticleToolsBlock.ArticleToolsListener {
    public final ArticleDetailsPresenter presenter;

    @Override
    public final void onBookmark() {
        presenter.showArticleOptions(presenter.getCurrentArticle());
    }

    @Override
    public final void onComment() {
        Article article = presenter.getCurrentArticle();
        if (presenter.toolbar != null) {
            presenter.toolbar.openArticle(article);
        }
    }

    @Override
    public final void onListen() {
        presenter.listenArticle(presenter.getCurrentArticle());
    }

    @Override
    public final void onMore(View view) {
        // Throws if the anchor view is null.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "anchor");
        ArticleDetailsPresenter articleDetailsPresenter = presenter;
        // getX and getY give the anchor's position in its parent, translation included, converted
        // to int by DisplayUtils.toInt.
        articleDetailsPresenter.openArticle(articleDetailsPresenter.getCurrentArticle(), DisplayUtils.toInt(view.getX()), DisplayUtils.toInt(view.getY()), view);
    }

    @Override
    public final void onShare() {
        ArticleDetailsPresenter presenter = this.presenter;
        ShareHelper.share(presenter.fragment.getActivity(), presenter.service, presenter.getCurrentArticle());
    }

    public ArticleToolsCallback(ArticleDetailsPresenter presenter) {
        this.presenter = presenter;
    }
}
