/*
 * Packs many small stream callbacks into one Consumer class, where an int id picked at
 * construction selects which action accept runs on the held target. Each case casts the target,
 * and in some cases the emitted item, to the type it expects, so a consumer built with a
 * mismatched target or subscribed to the wrong stream fails with a ClassCastException. Cases 0 to
 * 11 are explicit, and any other id falls through to restarting a SyncController.
 */
package app.analytics;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.core.downloading.DownloadService;
import com.evsanor.pressreader.android.flow.base.FlowFragment;
import com.evsanor.pressreader.android.oem.Main;

import app.catalog.Article;
import app.catalog5.LatestIssuesRepository;
import app.core.Failure;
import app.core.Result;
import app.download2.MyLibraryItemView;
import app.home2.IssueOrderViewModel;
import app.library2.LibraryPresenter;
import app.payment2.LoadingState;
import app.payment2.PaymentState;
import app.payment2.PaymentViewModel;
import app.profile.parse.ProfileListParser;
import app.publications.hub.SearchViewModel;
import app.webviewer.ArticleFragment;
import app.bus.EventBus;
import collections.CollectionFragment;
import events.CollectionChangedEvent;
import events.IssueLoader;
import events.LibraryItemEvent;
import logging.Logger;
import splash.FragmentAddAction;
import io.reactivex.functions.Consumer;
import sync.SyncController;

public final class DispatchConsumer implements Consumer {
    /**
     * Receives a different type for each id. Its class must match the cast in the matching case.
     */
    public final Object target;
    /**
     * The id never changes after construction, so a given instance always runs the same case.
     */
    public final int id;

    public DispatchConsumer(Object obj, int i) {
        this.id = i;
        this.target = obj;
    }

    @Override // reactive.Consumer
    public final void accept(Object obj) {
        switch (this.id) {
            case 0:
                ((FirebaseAnalyticsTracker) this.target).initUserId();
                return;
            case 1:
                ((DownloadService) this.target).startDownloading(DownloadService.DownloadTarget.forAllItems(), false);
                return;
            case 2:
                // The target here is a String, and the emitted item must be a ProfileListParser.
                // Both are wrapped in an IssueLoader posted on the bus.
                String str = (String) this.target;
                ProfileListParser profileListParser = (ProfileListParser) obj;
                EventBus.instance.post(new IssueLoader(str, profileListParser));
                return;
            case 3:
                FlowFragment flowFragment = (FlowFragment) this.target;
                RecyclerView recyclerView = flowFragment.recyclerView;
                // When the list or its adapter is not yet set, the update is silently dropped.
                if (recyclerView != null) {
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                        return;
                    }
                    return;
                }
                return;
            case 4:
                LibraryPresenter libraryPresenter = (LibraryPresenter) this.target;
                // Failures are logged and not rethrown, so accept returns normally even when
                // refresh throws.
                try {
                    libraryPresenter.refresh();
                } catch (Throwable e) {
                    Logger.logError(e);
                }
                return;
            case 5:
                Main main = (Main) this.target;
                Article article = (Article) obj;
                // Case 5 pushes an article fragment on the dialog router for every article received.
                RouterFragment dialogRouterFragment = main.dialogRouterFragment;
                ArticleFragment articleFragment = new ArticleFragment();
                articleFragment.setArticle(article);
                dialogRouterFragment.addChildFragment(articleFragment, null, FragmentAddAction.INSTANCE);
                return;
            case 6:
                ((CollectionFragment) this.target).setCollection(((CollectionChangedEvent) obj).collection);
                return;
            case 7:
                PaymentViewModel paymentViewModel = (PaymentViewModel) this.target;
                Throwable paymentError = (Throwable) obj;
                // Loading is cleared first. The new state then copies the current stateFlow value
                // with a Failure wrapping the received error as its action state.
                paymentViewModel.setLoadingState(new LoadingState(false));
                PaymentState paymentState = PaymentState.withActionState((PaymentState) paymentViewModel.stateFlow.getValue(), new Failure<>(paymentError));
                paymentViewModel.stateData.setValue(paymentState);
                return;
            case 8:
                ((LatestIssuesRepository) this.target).clear();
                return;
            case 9:
                SearchViewModel searchViewModel = (SearchViewModel) this.target;
                Throwable searchError = (Throwable) obj;
                // Logs the error before replacing the list result with an error that carries the
                // localized server-contact message.
                Logger.instance.error(searchError);
                searchViewModel.listResult.setValue(new Result.Error<>(searchViewModel.resourcesManager.getString(R.string.error_contacting_server), true, null, 12));
                return;
            case 10:
                IssueOrderViewModel issueOrderViewModel = (IssueOrderViewModel) this.target;
                // Cleared before refreshState so the recomputed state no longer counts as loading.
                issueOrderViewModel.loading = Boolean.FALSE;
                issueOrderViewModel.refreshState();
                return;
            case 11:
                MyLibraryItemView myLibraryItemView = (MyLibraryItemView) this.target;
                LibraryItemEvent event = (LibraryItemEvent) obj;
                // The item is stored before the status view is updated from the same event's
                // state.
                myLibraryItemView.newspaper = event.item;
                myLibraryItemView.statusView.update(event.state);
                return;
            default:
                ((SyncController) this.target).restart();
                return;
        }
    }
}
