/*
 * Order listener for an article details view. It forwards each result to the page controller
 * returned by the view's static helper. That controller shows issues in the view's context or a
 * trial dialog through the view's dialog router, passing false as the final flag.
 */
package app.articlemenu;

import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;

import app.core.OrderHelper;

public final class ArticleIssuesCallback implements OrderHelper.OrderListener {

    public final ArticleDetailsView view;

    public ArticleIssuesCallback(ArticleDetailsView articleDetailsView) {
        this.view = articleDetailsView;
    }

    @Override
    public final void onShowIssues(GetIssuesResponse response) {
        ArticleDetailsView.pageControllerOf(view).showIssuesFromContext(view.getContext(), response);
    }

    @Override
    public final void onShowTrial(GetIssuesResponse response) {
        ArticleDetailsView.pageControllerOf(view).showTrialDialog(ArticleDetailsView.dialogRouterOf(view), response, false);
    }
}
