/*
 * Handles three clicks, chosen by kind. Kind 0 calls showError on the account details fragment and
 * then reruns SaveAndLoadTask in the background. Kind 1 finishes the account fragment with result
 * code 0 and no data. Any other kind asks the search view model to resubmit its pending article
 * query, if that model is still reachable.
 */
package app.ui;

import android.os.AsyncTask;
import android.view.View;

import app.account.AccountFragment;
import app.publications.hub.SearchViewModel;
import app.webviewer.ResultControllerFragment;
import com.evsanor.pressreader.android.publications.view.SearchResultsArticlesView;

import kotlin.jvm.internal.Intrinsics;

public final class OnRetryClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                AccountDetailsFragment accountDetailsFragment = (AccountDetailsFragment) this.target;
                int i = AccountDetailsFragment.FLAG_NONE;
                accountDetailsFragment.showError();
                // THREAD_POOL_EXECUTOR lets the task run in parallel with other AsyncTasks instead
                // of queuing on the serial default executor.
                new SaveAndLoadTask(accountDetailsFragment).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                return;
            case 1:
                ResultControllerFragment accountFragment = (AccountFragment) this.target;
                AccountFragment.Companion companion = AccountFragment.Companion;
                Intrinsics.checkNotNullParameter(accountFragment, "");
                // Result code 0 is sent with null data.
                accountFragment.finishWithResult(0, null);
                return;
            default:
                SearchResultsArticlesView searchResultsArticlesView = (SearchResultsArticlesView) this.target;
                SearchResultsArticlesView.Companion companion2 = SearchResultsArticlesView.Companion;
                Intrinsics.checkNotNullParameter(searchResultsArticlesView, "");
                SearchViewModel searchViewModel = searchResultsArticlesView.viewModelRef.get();
                // The reference returns null once the view model is gone, and the retry is then
                // silently skipped.
                if (searchViewModel != null) {
                    searchViewModel.submitPendingArticleQuery();
                    return;
                }
                return;
        }
    }

    public OnRetryClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
