/*
 * Routes events from RxJava streams to one of several owners, choosing the handler by the kind
 * code given at construction. The owner object is cast to the type that kind expects, and the
 * event is cast to the matching event type. Kinds 0 to 6 each have their own branch and any other
 * value falls to the page store handler, so pairing an owner with the wrong kind fails with a
 * ClassCastException on the first event. Each branch only calls into its owner and returns nothing
 * to the stream.
 */
package app.bundles;

import android.view.View;

import app.core.Result;

import app.document.LibraryDocument;

import app.documents.listeners.DownloadEventRunnable;

import app.events.DownloadEvent;
import events.NetworkEvent;
import events.ReloadEvent;
import events.ServiceChangedEvent;

import app.home2.IssueOrderViewModel;

import app.library3.IssueItem;

import app.more.OemOrderFragment;

import pages.PageStore;

import app.publications.hub.PublicationsHubViewModel;

import autotranslate.AutoTranslatePresenter;

import io.reactivex.functions.Consumer;

import com.evsanor.pressreader.android.core.downloading.DownloadService;
import com.evsanor.pressreader.android.documents.DocumentReaderActivity;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class EventConsumer implements Consumer {
    /**
     * Selects the branch in accept(); it must agree with the runtime type of owner.
     */
    public final int kind;
    public final Object owner;

    public EventConsumer(Object obj, int kind) {
        this.kind = kind;
        this.owner = obj;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                BundleLoader bundleLoader = (BundleLoader) this.owner;
                ReloadEvent reloadEvent = (ReloadEvent) obj;
                Intrinsics.checkNotNullParameter(bundleLoader, "this$0");
                // Without a current service the reload event is ignored; otherwise subscribers of
                // issuesState see Loading before the refresh starts.
                if (bundleLoader.service != null) {
                    bundleLoader.issuesState.onNext(new Result.Loading());
                    bundleLoader.refreshService();
                    return;
                }
                return;
            case 1:
                DownloadService downloadService = (DownloadService) this.owner;
                // The emitted Boolean is passed straight through as the start flag.
                boolean start = (Boolean) obj;
                int defaultArg = DownloadService.DEFAULT_ARG;
                downloadService.startPendingDownloads(start);
                return;
            case 2:
                AutoTranslatePresenter autoTranslatePresenter = (AutoTranslatePresenter) this.owner;
                // The network event's content is not read; any emission reloads the service.
                NetworkEvent networkEvent = (NetworkEvent) obj;
                Intrinsics.checkNotNullParameter(autoTranslatePresenter, "this$0");
                autoTranslatePresenter.loadServiceAndRefresh();
                return;
            case 3:
                DocumentReaderActivity documentReaderActivity = (DocumentReaderActivity) this.owner;
                DownloadEvent downloadEvent = (DownloadEvent) obj;
                int flags = DocumentReaderActivity.defaultFlags;
                Intrinsics.checkNotNullParameter(documentReaderActivity, "this$0");
                Intrinsics.checkNotNullExpressionValue(downloadEvent, "downloadEvent");
                // Events that arrive after the activity has begun finishing are dropped.
                if (!documentReaderActivity.isFinishing()) {
                    IssueItem issueItem = downloadEvent.item;
                    LibraryDocument libraryDocument = documentReaderActivity.documentItem;
                    // An unset documentItem throws instead of being skipped.
                    if (libraryDocument == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("documentItem");
                        throw null;
                    } else if (issueItem == libraryDocument && documentReaderActivity.renderView != null) {
                        int status = downloadEvent.status;
                        // Status 8 reloads pages, 16 or 128 runs DownloadEventRunnable on the UI
                        // thread, and 4 or 2048 update the download progress; other statuses are ignored.
                        if (status != 4 && status != 8) {
                            if (status != 16 && status != 128) {
                                if (status != 2048) {
                                    return;
                                }
                            } else {
                                documentReaderActivity.runOnUiThread(new DownloadEventRunnable(documentReaderActivity, downloadEvent));
                                return;
                            }
                        } else if (status == 8) {
                            documentReaderActivity.loadPages(true);
                            return;
                        }
                        documentReaderActivity.runOnUiThread(documentReaderActivity::updateProgress);
                        return;
                    }
                }
                return;
            case 4:
                View view = (View) this.owner;
                Boolean visible = (Boolean) obj;
                OemOrderFragment.Companion companion = OemOrderFragment.Companion;
                Intrinsics.checkNotNullParameter(view, "$radio");
                Intrinsics.checkNotNullExpressionValue(visible, "it");
                // True shows the radio view; false removes it from layout with GONE rather than
                // INVISIBLE.
                view.setVisibility(visible.booleanValue() ? View.VISIBLE : View.GONE);
                return;
            case 5:
                PublicationsHubViewModel publicationsHubViewModel = (PublicationsHubViewModel) this.owner;
                Intrinsics.checkNotNullParameter(publicationsHubViewModel, "this$0");
                // The event value is not used; every emission rebuilds all sections.
                publicationsHubViewModel.buildSections();
                return;
            case 6:
                IssueOrderViewModel issueOrderViewModel = (IssueOrderViewModel) this.owner;
                ServiceChangedEvent serviceChangedEvent = (ServiceChangedEvent) obj;
                Intrinsics.checkNotNullParameter(issueOrderViewModel, "this$0");
                // Any service change rechecks access, with null as the argument.
                issueOrderViewModel.checkAccess(null);
                return;
            default:
                PageStore pageStore = (PageStore) this.owner;
                DownloadEvent pageEvent = (DownloadEvent) obj;
                Objects.requireNonNull(pageStore);
                // Status 128 without an error refreshes the pages, but only once the issue reports
                // as downloaded.
                if (pageEvent.item.equals(pageStore.issue) && pageEvent.status == 128 && pageEvent.error == null) {
                    if (pageStore.issue.isDownloaded()) {
                        pageStore.refresh(true);
                        return;
                    }
                    return;
                }
                // Status -1 for this issue starts a load only when no load task is running, the
                // issue is not downloaded and no pages are pending.
                if (pageEvent.item.equals(pageStore.issue) && pageEvent.status == -1) {
                    Object lock = pageStore.pendingPages;
                    // The check and the load run under the pendingPages lock, so two events cannot
                    // both see an idle store and start two loads.
                    synchronized (lock) {
                        if (pageStore.loadingTask == null && !pageStore.issue.isDownloaded() && pageStore.pendingPages.isEmpty()) {
                            pageStore.load(pageStore.issue);
                        }
                    }
                    return;
                }
                return;
        }
    }
}
