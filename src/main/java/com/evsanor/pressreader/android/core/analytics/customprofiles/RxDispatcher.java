/*
 * Bundles small callbacks for unrelated Rx chains into one class: kind picks the branch, and
 * target is captured at creation. The same kind number means different work in apply and in
 * accept, so which branch runs depends on whether the instance is subscribed as a function or as a
 * consumer. Every branch casts target and value and fails with ClassCastException on a mismatch.
 * Kind 1 of apply reuses PipelineFunction.trackerFor.
 */
package com.evsanor.pressreader.android.core.analytics.customprofiles;

import android.content.Intent;
import android.net.Uri;

import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.seltanix.comments.CommentsThreadView;

import java.util.Date;

import app.di3.AppComponent;
import app.feed.GiftCardViewHolder;
import app.handler.BillingService;
import app.home2.IssueOrderViewModel;
import app.hotzone.HotzoneInfo;
import app.more.OemOrderFragment;
import favorites.FavoritesRepository;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import timber.log.Timber;

/**
 * Kind-switch function and consumer: the target and the value are cast by kind, so callers pair them.
 * As a function: kind 0 saves the favourite state of a NewspaperView's title, kind 1 turns a profile
 * (target ProfileManager) into its event tracker, kind 2 falls back to the built link of a
 * Uri.Builder on error, kind 3 queries the purchases of a BillingService.
 * As a consumer: kind 0 logs an error to Timber, kind 1 takes the date an OemOrderFragment shows,
 * kind 2 ends a comments load that failed, kind 3 shares a claimed gift's link, kind 4 shows the
 * hotzone info fetched for an IssueOrderViewModel.
 */
public final class RxDispatcher implements Function, Consumer {
    public final Object target;
    public final int kind;

    public RxDispatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        switch (kind) {
            case 0: {
                // The Boolean value is the new favourite state. The service is found by the
                // issue's service name, a new FavoritesRepository stores the state, and whatever
                // setFavorite returns is what the chain continues with.
                NewspaperView view = (NewspaperView) target;
                Service service = AppComponent.get().getServiceRepository().getService(view.issue.getServiceName());
                return new FavoritesRepository().setFavorite(service, view.currentFavourite.cid, (Boolean) value);
            }
            case 1:
                return PipelineFunction.trackerFor((ProfileManager) target, (Profile) value);
            case 2:
                // Here the value is a Throwable: it is logged, and the link the builder currently
                // holds is returned in place of the failed result.
                Timber.e((Throwable) value);
                return ((Uri.Builder) target).build();
            default:
                // Kind 3 and any kind without its own case land here; the value is not read.
                return ((BillingService) target).queryPurchases();
        }
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            // The target is a Timber.Forest, so the error goes through that instance rather than
            // through the static Timber call that kind 2 uses.
            case 0:
                ((Timber.Forest) target).e((Throwable) value);
                break;
            case 1:
                ((OemOrderFragment) target).setIssueDate((Date) value);
                break;
            case 2:
                // Logs the failure, then closes the thread view's progress, so it no longer shows
                // a load.
                Timber.e((Throwable) value);
                ((CommentsThreadView) target).dismissProgress();
                break;
            case 3: {
                GiftCardViewHolder holder = (GiftCardViewHolder) target;
                // The progress dialog is closed before the share sheet opens. The value is the
                // gift link, sent as plain text.
                holder.dismissProgressDialog();
                Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, (String) value);
                // The chooser is started from the item view's context.
                holder.itemView.getContext().startActivity(Intent.createChooser(intent, null));
                break;
            }
            default: {
                IssueOrderViewModel viewModel = (IssueOrderViewModel) target;
                // The info is stored on the order model before updateHotzone runs, so the update
                // sees the fetched info. Kind 4 and any other unmatched kind take this branch.
                viewModel.orderModel.mHotzone = (HotzoneInfo) value;
                viewModel.updateHotzone();
                break;
            }
        }
    }
}
