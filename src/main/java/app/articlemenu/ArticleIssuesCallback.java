package app.articlemenu;

import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;

import app.core.OrderHelper;

/**
 * Sends issue-list and trial results to the page controller of the bound view, using that view's
 * own context and dialog router.
 */
public final class ArticleIssuesCallback implements OrderHelper.OrderListener {

    public final ArticleDetailsView view;

    public ArticleIssuesCallback(ArticleDetailsView articleDetailsView) {
        this.view = articleDetailsView;
    }

    @Override
    public final void onIssuesReceived(GetIssuesResponse response) {
        ArticleDetailsView.getPageControllerOf(view).showIssuesFromContext(view.getContext(), response);
    }

    @Override
    public final void onTrialOffered(GetIssuesResponse response) {
        ArticleDetailsView.getPageControllerOf(view).showTrialDialog(ArticleDetailsView.getDialogRouterOf(view), response, false);
    }
}
