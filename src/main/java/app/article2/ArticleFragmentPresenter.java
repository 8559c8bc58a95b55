/*
 * Connects the article details presenter to one ArticleFragment. Requests to open a related
 * article, open a feed section or share an article go to the fragment's page controller, together
 * with the fragment's dialog router. A translation-state change refreshes the fragment's details
 * view. The fragment is passed to the superclass and also kept in a field here, so these overrides
 * can call accessors that exist only on ArticleFragment.
 */
package app.article2;

import app.articlemenu.ArticleDetailsPresenter;
import app.catalog.Article;
import app.feed2.FeedProvider;
import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;
import com.evsanor.pressreader.android.reading.seltanix.model.HomeFeedSection;
import app.core.Resource;

public final class ArticleFragmentPresenter extends ArticleDetailsPresenter {
    public final ArticleFragment fragment;

    @Override
    public final void onRelatedArticle(Article article) {
        // The page controller and the dialog router are read from the fragment on every call
        // rather than cached.
        fragment.getPageController().showArticleDetail(fragment.getDialogRouter(), article);
    }

    @Override
    public final void openSection(HomeFeedSection section) {
        fragment.getPageController().openFeedSection(fragment.getDialogRouter(), section);
    }

    @Override
    public final void shareArticle(Article article) {
        fragment.getPageController().shareArticle(fragment.getDialogRouter(), article);
    }

    @Override
    public final void onTranslationStateChanged(Resource<Boolean> bookmarkState, Article article) {
        // The bookmark result sets the details view's translation badge and the mode is reapplied,
        // whether or not the result succeeded. The provider is updated only on Resource.Success.
        ArticleFragment articleFragment = fragment;
        ArticleDetailsView detailsView = articleFragment.getDetailsView();
        if (detailsView != null) {
            detailsView.setTranslationBadge(bookmarkState);
        }
        // The details view is fetched again instead of reusing the earlier reference, and each
        // step skips itself when the view is absent.
        ArticleDetailsView modeView = articleFragment.getDetailsView();
        if (modeView != null) {
            modeView.setMode(articleFragment.mode());
        }

        if (bookmarkState instanceof Resource.Success) {
            fragment.getViewModel().getProvider().onArticlesChanged();
        }
    }

    public ArticleFragmentPresenter(ArticleFragment fragment, FragmentGetter fragmentGetter,
            BindingArticleGetter articleGetter, FeedProvider provider, BindingModelGetter getMenuItem) {
        super(fragment, fragmentGetter, articleGetter, provider, getMenuItem);
        this.fragment = fragment;
    }
}
