/*
 * Acts as one RxJava consumer whose kind, fixed at construction, selects one of four actions for
 * each emitted value. Kind 0 ends a billing service's client connection, kind 1 refreshes an order
 * fragment's views, kind 2 reloads a publication, and any other kind picks the selected issue from
 * an emitted list. The owner and extra fields are cast differently for each kind. A kind that does
 * not match the objects passed in therefore fails with ClassCastException at the first emission,
 * not at construction.
 */
package app.handler;

import android.view.View;
import android.widget.TextView;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.oem.publications.thumbnail.view.OrderThumbnailView;
import com.evsanor.pressreader.android.view.CalendarView;

import java.util.List;

import app.catalog3.Publication;
import app.core.OrderHelper;
import app.home2.IssueOrderViewModel;
import app.issue.IssueSelection;
import app.more.OemOrderFragment;
import app.publications.hub.PublicationViewModel;
import app.search.SearchCatalogFragment;
import app.service2.CdnUrls;

import io.reactivex.disposables.Disposable;

import logging.Logger;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

import app.library4.NewspaperIssueViewModel;


import io.reactivex.functions.Consumer;

public final class ResultConsumer implements Consumer<Object> {
    /**
     * Values 0, 1 and 2 select their own branches; every other value falls through to the
     * issue-list branch.
     */
    public final int kind;
    public final Object owner;
    public final Object extra;

    @Override
    public final void accept(Object value) {
        Object obj = this.owner;
        switch (this.kind) {
            case 0:
                // The emitted Boolean is ignored, so any emission stops the connection. The
                // disposable is read from the ObjectRef only at emission time, so it may be filled
                // in after this consumer is created; if it is still null, only disposal is
                // skipped.
                BillingService billingService = (BillingService) obj;
                ObjectRef disposable = (ObjectRef) this.extra;
                Boolean bool = (Boolean) value;
                Intrinsics.checkNotNullParameter(billingService, "this$0");
                Intrinsics.checkNotNullParameter(disposable, "$disposable");
                Logger.Delegate logger = Logger.instance;
                logger.setTag("Payment");
                logger.log("time to stop");
                billingService.client.endConnection();
                Disposable current = (Disposable) disposable.element;
                if (current != null) {
                    current.dispose();
                    return;
                }
                return;
            case 1:
                // The emitted date is not used here. Each view lookup is guarded because getView()
                // is null before the fragment's view exists or after it is destroyed. The three
                // updates are independent, so a missing calendar does not stop the thumbnail or
                // the date text from updating.
                OemOrderFragment fragment = (OemOrderFragment) obj;
                NewspaperIssueViewModel vm = (NewspaperIssueViewModel) this.extra;
                IssueDateInfo it = (IssueDateInfo) value;
                OemOrderFragment.Companion companion = OemOrderFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(vm, "$vm");
                View it2 = fragment.getView();
                if (it2 != null) {
                    CalendarView calendarView = (CalendarView) it2.findViewById(R.id.calendar_view);
                    if (calendarView != null) {
                        calendarView.refresh();
                    }
                }
                // The thumbnail model is built even when there is no view to bind it to.
                SearchCatalogFragment thumbnailItem = vm.buildThumbnailModel(fragment.getSubscription());
                View it3 = fragment.getView();
                if (it3 != null) {
                    OrderThumbnailView orderThumbnailView = (OrderThumbnailView) it3.findViewById(R.id.thumbnailView);
                    if (orderThumbnailView != null) {
                        orderThumbnailView.bindModel(thumbnailItem);
                    }
                }
                View it4 = fragment.getView();
                TextView textView = it4 == null ? null : (TextView) it4.findViewById(R.id.issue_date);
                if (textView == null) {
                    return;
                }
                textView.setText(vm.formatIssueDate());
                return;
            case 2:
                PublicationViewModel publicationViewModel = (PublicationViewModel) obj;
                // The emitted value is ignored. The captured cid drives the reload, followed by
                // the service-update check and then the downloaded-state refresh, in that order.
                String cid = (String) this.extra;
                Intrinsics.checkNotNullParameter(publicationViewModel, "this$0");
                Intrinsics.checkNotNullParameter(cid, "$cid");
                publicationViewModel.loadPublication(cid);
                publicationViewModel.checkServiceUpdate();
                publicationViewModel.updateDownloadedState();
                return;
            default:
                IssueOrderViewModel orderViewModel = (IssueOrderViewModel) obj;
                NewspaperFilter filter = (NewspaperFilter) this.extra;
                List issues = (List) value;
                Intrinsics.checkNotNullParameter(orderViewModel, "this$0");
                Intrinsics.checkNotNullParameter(filter, "$filter");
                Intrinsics.checkNotNullParameter(issues, "items");
                Service service = orderViewModel.orderModel.service;
                if (service == null) {
                    service = orderViewModel.serviceManager.getSelectedService();
                }
                // blockingGet stalls whichever thread delivers the issue list until the URL Single
                // produces a value, and that value is stored as lastRequestId.
                Object thumbnailUrl = CdnUrls.thumbnailUrls(service).blockingGet();
                Intrinsics.checkNotNullExpressionValue(thumbnailUrl, "getThumbnailUrl(service).blockingGet()");
                orderViewModel.lastRequestId = (String) thumbnailUrl;
                // Only the first issue is used. For an empty list the selection becomes null and
                // the method returns without touching pendingIssue or the date.
                orderViewModel.orderModel.selectedIssue = issues.isEmpty() ? null : (Publication) issues.get(0);
                IssueSelection issueSelection = orderViewModel.orderModel;
                if (issueSelection.selectedIssue != null) {
                    issueSelection.pendingIssue = issueSelection.selectedIssue;
                    // A date is only filled in when none has been chosen and the issue carries
                    // one, so a date the user already set is kept.
                    if (orderViewModel.orderModel.settings.selectedDate == null && orderViewModel.orderModel.selectedIssue.issueDate != null) {
                        orderViewModel.setSelectedDate(new IssueDateInfo(orderViewModel.orderModel.selectedIssue));
                    }
                    // The caller's filter object is changed in place to the original cid. For
                    // example, if the selected issue has originalCid "X", pendingIssue becomes the
                    // first issue found for cid "X", or null when that lookup returns nothing.
                    if (orderViewModel.orderModel.selectedIssue.isOriginalCidDifferent()) {
                        filter.cid = orderViewModel.orderModel.selectedIssue.originalCid;
                        List<Publication> originalIssues = orderViewModel.newspaperAdapter.getNewspapers(filter, null);
                        IssueSelection issueSelection2 = orderViewModel.orderModel;
                        issueSelection2.pendingIssue = !originalIssues.isEmpty() ? originalIssues.get(0) : null;
                    }
                    IssueSelection selection = orderViewModel.orderModel;
                    // The service found for the order is not stored here; the return value is
                    // discarded.
                    OrderHelper.findServiceForOrder(selection.selectedIssue, selection.service, selection.downloadQueue, selection.settings);
                    return;
                }
                return;
        }
    }

    public ResultConsumer(
            Object owner,
            Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.extra = extra;
    }
}
