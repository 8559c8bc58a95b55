/*
 * Binds a pair of objects to several single-method callbacks. Each method casts first and second
 * to the pair it needs: download service and issue, health store and count map, fragment and
 * subscription, and so on. It then acts on them. A pair that does not match the called method
 * throws ClassCastException.
 */
package app.callbacks;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import app.auth.ActionDispatcher;

import android.content.Context;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.View;

import app.articlemenu.ArticlePopupMenu;
import app.ixnotor.IxnotorFragment;
import app.catalog.Article;
import app.ixnotor.model.IxnoTorSubscription;
import app.di3.AppComponent;
import app.library3.MyLibraryCatalog;
import app.library3.IssueItem;
import app.radio2.PlayerAction;
import app.radio2.RadioFragment;
import app.subscriptions.SubscriptionViewModel;
import app.translation.TranslationDialogHelper;
import app.seltanix.scroll.VoteController;
import androidx.appcompat.widget.ListPopupWindow;

import bo.app.h4_2;

import com.evsanor.pressreader.android.core.downloading.DownloadService;
import com.evsanor.pressreader.android.publications.view.SearchResultsArticlesView;

import menu.DocumentLoader;

import app.bus.EventBus;

import com.google.android.gms.tasks.OnSuccessListener;

import app.download.ArticleOptions;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class ViewCallbackAdapter implements OnSuccessListener, SynchronizationGuard.CriticalSection, ActionDispatcher.ActionCallback, DocumentLoader.Callback, DocumentLoader.ViewBinder, IssueItem.ProgressListener, TranslationDialogHelper.LanguageSelectedListener {
    public final Object first;
    public final Object second;

    @Override
    public void onProgress(int progress) {
        // Reports an issue's download progress in three steps: it refreshes the status display,
        // announces a finished download, then pushes the progress to every bound client.
        DownloadService downloadService = (DownloadService) this.first;
        IssueItem issueItem = (IssueItem) this.second;
        downloadService.statusUpdater.refresh(downloadService.getBaseContext());
        if (issueItem.hasThumbnail()) {
            downloadService.statusUpdater.updateIssue(downloadService.getBaseContext(), issueItem);
        }
        // A fully downloaded issue posts a catalog-changed event and is tracked as downloaded.
        // This runs on every progress call that finds it complete, not only the first.
        if (issueItem.isFullyDownloaded()) {
            EventBus.INSTANCE.post(new MyLibraryCatalog.CatalogChangedEvent());
            AppComponent.getInstance().tracker.trackDownloaded(issueItem);
        }
        // The client list is locked while it is walked, so clients added or removed elsewhere
        // under the same lock cannot shift it mid-loop.
        synchronized (downloadService.clients) {
            int i2 = 0;
            // clients that can no longer be reached are dropped from the list
            while (i2 < downloadService.clients.size()) {
                Messenger messenger = downloadService.clients.get(i2);
                try {
                    // Each message carries the file size, cast to int, and the progress value as
                    // its two int arguments. A size above Integer.MAX_VALUE wraps when cast.
                    messenger.send(Message.obtain(null, 5, (int) issueItem.fileSize, progress));
                    i2++;
                } catch (RemoteException exception) {
                    timber.log.Timber.e(exception);
                    // The index is not advanced after a removal. The next client shifts into this
                    // slot and is tried next, so with three clients and the second failing, the
                    // third is sent at index 1.
                    downloadService.clients.remove(i2);
                }
            }
        }
    }

    @Override
    public Object execute() {
        // Runs inside the synchronization guard. It records each map entry as dropped log events,
        // with the count taken from the value and the source taken from the key.
        com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore target = (com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore) this.first;
        Map map = (Map) this.second;
        Objects.requireNonNull(target);
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            // Every entry is recorded with the invalid-payload reason. A value that is not an
            // Integer, or a key that is not a String, throws ClassCastException.
            target.recordLogEventDropped(((Integer) entry.getValue()).intValue(), com.google.android.datatransport.runtime.firebase.transport.LogEventDropped.Reason.INVALID_PAYLOD, (String) entry.getKey());
        }
        // The critical section has no result, so null is returned.
        return null;
    }

    @Override
    public void onConfirmed() {
        IxnotorFragment ixnotorFragment = (IxnotorFragment) this.first;
        IxnoTorSubscription ixnoTorSubscription = (IxnoTorSubscription) this.second;
        int initialState = IxnotorFragment.INITIAL_STATE;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ixnotorFragment, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ixnoTorSubscription, "$item");
        SubscriptionViewModel subscriptionViewModel = ixnotorFragment.viewModel;
        if (subscriptionViewModel == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            // Reached only when viewModel was never set; throw null raises NullPointerException if
            // Intrinsics.throwUninitializedPropertyAccessException returns.
            throw null;
        }
        // Once the confirmation passes the viewModel check, the confirmed subscription is handed
        // to the view model to be cancelled.
        subscriptionViewModel.cancelSubscription(ixnoTorSubscription);
    }

    @Override
    public void bindView(View view) {
        ArticlePopupMenu.VoteControlItem voteControlItem = (ArticlePopupMenu.VoteControlItem) this.first;
        Article article = (Article) this.second;
        // The vote controller is built for its effect on the bound view, using the menu's
        // disposables. No reference to it is kept here.
        new VoteController(article, view, voteControlItem.getMenu().disposables, true);
    }

    @Override
    public void onLanguageSelected(ArticleOptions.Language language) {
        Article article = (Article) this.first;
        SearchResultsArticlesView searchResultsArticlesView = (SearchResultsArticlesView) this.second;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(searchResultsArticlesView, "this$0");
        // A null article makes the language choice do nothing; the view is still required to be
        // non-null.
        if (article != null) {
            SearchResultsArticlesView.Companion companion = SearchResultsArticlesView.Companion;
            searchResultsArticlesView.openArticle(article, language);
        }
    }

    @Override
    public void onItemSelected(int rate) {
        ListPopupWindow dialog2 = (ListPopupWindow) this.first;
        RadioFragment radioFragment = (RadioFragment) this.second;
        RadioFragment.Companion companion = RadioFragment.Companion;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(radioFragment, "this$0");
        // The popup may be null. When present, it is dismissed before the rate action is sent.
        if (dialog2 != null) {
            dialog2.dismiss();
        }
        radioFragment.handleAction(new PlayerAction.SetRate(rate));
    }

    public ViewCallbackAdapter(Object obj, Object obj2) {
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public void onSuccess(Object obj) {
        // Forwards the context, the list and the success value, which is always null for a Void
        // task, to a static handler.
        h4_2.b((Context) this.first, (List) this.second, (Void) obj);
    }
}
