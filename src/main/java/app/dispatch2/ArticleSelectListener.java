/*
 * Handles a document change from a popup selection: dismisses the popup, flips the stored
 * article-view preference, remembers an article to restore, then recreates the newspaper view. The
 * remembered article is the one selected in the flow if it sits on the page being read, otherwise
 * the first article area of that page.
 */
package app.dispatch2;

import app.callbacks.PreferenceUtils;
import app.catalog.Article;
import app.catalog.IssuePage;
import menu.DocumentLoader;
import app.library3.IssueItem;
import androidx.appcompat.widget.ListPopupWindow;
import com.evsanor.pressreader.android.NewspaperView;

import java.util.List;

public final class ArticleSelectListener implements DocumentLoader.Listener {
    public final NewspaperView view;
    public final ListPopupWindow selection;
    
    public ArticleSelectListener(final NewspaperView view, final ListPopupWindow selection) {
        super();
        this.view = view;
        this.selection = selection;
    }
    
    @Override
    public final void onDocumentChanged(final int n) {
        final NewspaperView view = this.view;
        final ListPopupWindow selection = this.selection;
        final String sRestoredArticleId = NewspaperView.restoredArticleId;
        view.dismissDialog(selection);
        // XOR with true negates the current value, so each change switches the "new_article_view"
        // flag to its opposite before the view is rebuilt.
        PreferenceUtils.setBoolean(view.settings.mainPrefs, "new_article_view", view.settings.isNewArticleView() ^ true);
        Article article = view.flowFragment.getFlowState().selectedArticle;
        IssuePage page;
        // Only an article on the current page is kept
        if (article == null || (page = article.page) == null || page.pageNumber != view.issue.readPosition) {
            article = null;
        }
        // When no selected article qualifies, the first area of the current page is used; with
        // null or empty areas nothing is chosen and restoredArticleId keeps its old value.
        Article article2 = article;
        if (article == null) {
            final IssueItem issue = view.issue;
            final List<Article> areas = issue.layout.getPage(issue.readPosition).areas;
            if (areas != null && !areas.isEmpty()) {
                article2 = areas.get(0);
            }
        }
        if (article2 != null) {
            // The field is static, so the title or headline outlives this view instance across the
            // recreate below.
            NewspaperView.restoredArticleId = article2.getTitleOrHeadline();
        }
        view.recreate();
    }
}
