/*
 * Handles article menu callbacks for search results: opening an article opens its source newspaper
 * flagged as coming from search, a message naming an article redraws that article's row, and the
 * action button shows the translation dialog. Pending-article, deletion and selection callbacks do
 * nothing.
 */
package app.publications2;

import android.view.View;

import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.evsanor.pressreader.android.publications.adapter.SearchResultsArticlesAdapter;
import com.evsanor.pressreader.android.publications.view.SearchResultsArticlesView;

import java.util.List;
import java.util.Objects;

import params.AnalyticsEvent;
import app.articlemenu.ArticleMenuHelper;
import app.articlemenu.ArticleSource2;
import callbacks.ArticleActionCallback;
import app.catalog.Article;
import app.catalog.Issue;
import app.dispatch2.BaseActivity;
import flow.ArticleFlowItem;
import flow.FlowItem;
import homefeed.ArticleItem;
import homefeed.Item;
import app.library2.IssueOpener;
import app.library2.OpenNewspaperHelper;
import app.navigation.PageNavigator;
import app.translation.TranslationDialogHelper;

public final class SearchResultsArticlesCallbacks implements ArticleMenuHelper.ArticleMenuListener {
    public final SearchResultsArticlesView view;

    public SearchResultsArticlesCallbacks(SearchResultsArticlesView view) {
        this.view = view;
    }

    /**
     * Search results hold no pending article, so null is returned.
     */
    @Override
    public final Object getPendingArticle() {
        return null;
    }

    @Override
    public final void onArticleDeleted(Article article) {}

    @Override
    public final ArticleSource2 getSource() {
        return ArticleSource2.Search;
    }

    @Override
    public final void onItemSelected(AnalyticsEvent event) {}

    @Override
    public final void onOpenArticle(Article article) {
        if (article == null) {
            return;
        }
        // A missing source issue passes null to NewspaperInfo.fromId; the article's title or
        // headline then becomes the newspaper title.
        Issue source = article.source;
        NewspaperInfo info = NewspaperInfo.fromId(source != null ? source.getId2() : null);
        info.title = article.getTitleOrHeadline();
        BaseActivity activity = (BaseActivity) PageNavigator.getActivity(view.getContext());
        IssueOpener.OpenOptions options = new IssueOpener.OpenOptions(info);
        // Both flags mark this open as coming from an article in search before the options go to
        // fetchAndOpen with the hosting activity.
        options.fromArticle = true;
        options.fromSearch = true;
        OpenNewspaperHelper.fetchAndOpen(activity, options, null);
    }

    @Override
    public final void onMessage(String text) {
        if (text == null) {
            return;
        }

        SearchResultsArticlesAdapter adapter = view.adapter;
        if (adapter == null) {
            return;
        }
        List<FlowItem> data = adapter.mData;
        // articlePos counts every item visited, not only articles, so it ends as the adapter
        // position of the first article whose display name equals text, or -1 when none matches.
        int articlePos = 0;
        boolean found = false;
        for (FlowItem dataItem : data) {
            Item item = dataItem.data;
            if (dataItem instanceof ArticleFlowItem && item instanceof ArticleItem
                    && Objects.equals(((ArticleItem) item).article.getDisplayName(), text)) {
                found = true;
                break;
            }
            articlePos++;
        }
        if (!found) {
            articlePos = -1;
        }

        // Example: items [header, article A, article B] with text equal to B's name give position
        // 2, which passes the bounds check and redraws only that row.
        if (articlePos > 0 && articlePos < adapter.mData.size()) {
            adapter.notifyItemChanged(articlePos);
        }
    }

    @Override
    public final void onArticleAction(Article article, View view) {
        // The clicked View parameter is unused; the dialog takes the results view's context, and
        // its callback gets the article and the results view.
        TranslationDialogHelper helper = new TranslationDialogHelper(this.view.getContext(), null);
        helper.article = article;
        helper.viewMode = ArticleSource2.Search;
        helper.listener = new ArticleActionCallback(article, this.view);
        helper.showTranslationDialog();
    }
}
