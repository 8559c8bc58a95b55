/*
 * Observer serving two owners by kind: kind 0 makes an ArticleListFragment show or hide its
 * choose-publications prompt from a Result, while any other kind passes search progress to a
 * SearchResultsArticlesView's status view. The owner's type must match the kind, because it is
 * cast without a check.
 */
package app.publications;

import androidx.lifecycle.Observer;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.publications.view.SearchResultsAllStatusView;
import com.evsanor.pressreader.android.publications.view.SearchResultsArticlesView;

import app.core.Result;
import app.util.ResultStatus;

import kotlin.jvm.internal.Intrinsics;

public final class LoadingObserver implements Observer {
    public final int kind;
    public final Object owner;

    public LoadingObserver(Object obj, int i) {
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                BaseHomeFragment baseHomeFragment = (ArticleListFragment) this.owner;
                Result result = (Result) obj;
                ArticleListFragment.Companion companion = ArticleListFragment.Companion;
                Intrinsics.checkNotNullParameter(baseHomeFragment, "this$0");
                // The prompt shows only when the result data equals Boolean.TRUE; a null result, a
                // null payload or FALSE all hide it.
                baseHomeFragment.showChoosePublications(result != null ? Intrinsics.areEqual(result.getData(), Boolean.TRUE) : false);
                return;
            default:
                SearchResultsArticlesView searchResultsArticlesView = (SearchResultsArticlesView) this.owner;
                Result result2 = (Result) obj;
                SearchResultsArticlesView.Companion companion2 = SearchResultsArticlesView.Companion;
                Intrinsics.checkNotNullParameter(searchResultsArticlesView, "this$0");
                // Null results are skipped, leaving the status view as it was.
                if (result2 != null) {
                    SearchResultsAllStatusView searchResultsAllStatusView = searchResultsArticlesView.loadingStatusView;
                    if (searchResultsAllStatusView != null) {
                        // The localized searching string is passed to ResultStatus.show together
                        // with the result.
                        ResultStatus.show(result2, searchResultsAllStatusView, searchResultsArticlesView.getContext().getResources().getString(R.string.searching));
                        return;
                    } else {
                        // Reaching here means the status view was never assigned, so an
                        // UninitializedPropertyAccessException is thrown.
                        Intrinsics.throwUninitializedPropertyAccessException("loadingStatusView");
                        throw null;
                    }
                } else {
                    return;
                }
        }
    }
}
