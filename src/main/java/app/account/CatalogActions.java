package app.account;

import android.graphics.Bitmap;

import androidx.fragment.app.FragmentActivity;

import analytics3.CompositeAnalyticsTracker;
import app.auth.ActionDispatcher;
import app.catalog3.Publication;
import com.bumptech.glide.RequestBuilder;
import com.evsanor.pressreader.android.core.analytics.customprofiles.RxDispatcher;
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;
import com.evsanor.pressreader.android.core.catalog.bundles.NewspaperBundleInfo;
import com.evsanor.pressreader.android.iap.IapProduct;
import app.core.AppDefaults;
import app.catalog4.CallbackBitmapTarget;
import app.flow.ResultAdapter;
import app.handler.BillingService;
import images.HostParams;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.payment3.PaymentViewModel;
import app.signin.ConsumerDispatcher;
import app.signin.DispatchConsumer;
import image.loader.IssueThumbnailParams;

import java.util.Objects;

/**
 * Routes catalog item actions to the payment view model, using the fragment's activity.
 */
public final class CatalogActions implements HostParams.BundleActions {

    public final AccountFragment owner;

    @Override
    public final void openBundle(Bundle bundle) {
        AccountFragment owner = this.owner;
        AccountFragment.Companion companion = AccountFragment.companion;
        PaymentViewModel viewModel = owner.getViewModel();
        FragmentActivity requireActivity = this.owner.requireActivity();
        Intrinsics.e(requireActivity, "requireActivity()");
        // Opening a plain bundle starts a purchase with no newspaper bundle info.
        viewModel.startPurchaseFlow(requireActivity, bundle, null);
    }

    @Override
    public final void purchaseProduct(IapProduct product) {
        AccountFragment owner = this.owner;
        AccountFragment.Companion companion = AccountFragment.companion;
        PaymentViewModel viewModel = owner.getViewModel();
        FragmentActivity requireActivity = this.owner.requireActivity();
        Intrinsics.e(requireActivity, "requireActivity()");
        viewModel.purchaseProduct(requireActivity, product);
    }

    @Override
    public final void openNewspaperBundle(NewspaperBundleInfo newspaperBundle, Bundle bundle) {
        AccountFragment owner = this.owner;
        AccountFragment.Companion companion = AccountFragment.companion;
        PaymentViewModel viewModel = owner.getViewModel();
        FragmentActivity requireActivity = this.owner.requireActivity();
        Intrinsics.e(requireActivity, "requireActivity()");
        viewModel.startPurchaseFlow(requireActivity, bundle, newspaperBundle);
    }

    @Override
    public final void loadBundleCover(IssueThumbnailParams issueThumbnailParams,
                                      Function1<? super Bitmap, Unit> function1) {
        FragmentActivity activity = this.owner.getActivity();
        // When the fragment is detached, no cover is loaded and the callback is never invoked.
        if (activity != null) {
            AccountFragment owner = this.owner;
            AccountFragment.Companion companion = AccountFragment.companion;
            Objects.requireNonNull(owner.getViewModel());
            RequestBuilder<Bitmap> requestBuilder = issueThumbnailParams.loadInto(activity);
            int width = issueThumbnailParams.getWidth();
            // The target is given the thumbnail width and delivers the loaded bitmap to the
            // callback.
            requestBuilder.Q(new CallbackBitmapTarget(function1, width), null, requestBuilder, a5.e.a);
        }
    }

    @Override
    public final void refreshCatalog() {
        AccountFragment owner = this.owner;
        AccountFragment.Companion companion = AccountFragment.companion;
        PaymentViewModel viewModel = owner.getViewModel();
        Publication currentIssue = viewModel.getIssueAccount();
        // Analytics are recorded only when a current issue exists; the refresh continues either
        // way.
        if (currentIssue != null) {
            CompositeAnalyticsTracker compositeAnalyticsTracker = viewModel.analytics;
            String cid = currentIssue.cid;
            Intrinsics.e(cid, "it.cid");
            String slug = currentIssue.getSlug();
            Intrinsics.e(slug, "it.slug");
            compositeAnalyticsTracker.trackError(cid, slug);
        }
        // Posting the loading state first shows the progress dialog before the billing work
        // begins.
        viewModel.purchaseStatusLiveData.l(AppDefaults.INSTANCE);
        BillingService billingService = viewModel.billingService;
        Objects.requireNonNull(billingService);

        // The chain runs off the main thread and delivers its results on the main thread, with
        // success and failure going to the view model.
        ap.b_2 disposable = yo.u_2.h(new ResultAdapter(billingService, 2))
                .o(new RxDispatcher(billingService, 3))
                .o(new ActionDispatcher(viewModel, 1))
                .F(up.a_2.c)
                .u(zo.a_2.a())
                .D(
                        new DispatchConsumer(viewModel, 4),
                        new ConsumerDispatcher(viewModel, 4));
        // The subscription is added to the view model's disposables so it is released together
        // with them.
        viewModel.disposables.b(disposable);
    }

    public CatalogActions(AccountFragment owner) {
        this.owner = owner;
    }

}
