/*
 * Connects catalog item actions from the edition list adapter to the account fragment's payment
 * view model. The purchase and bundle actions get the fragment's activity and pass it, with the
 * item, to the view model. Cover loading starts a Glide request into a callback target. A catalog
 * refresh logs the current issue, posts a processing state and then runs a billing chain off the
 * main thread. The purchase methods need the fragment to be attached, because requireActivity
 * throws otherwise.
 */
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

public final class CatalogActions implements HostParams.BundleActions {

    /**
     * This is the fragment whose view model and activity every action uses; it is set once in the
     * constructor.
     */
    public final AccountFragment owner;

    @Override
    public final void openBundle(Bundle bundle) {
        AccountFragment owner = this.owner;
        AccountFragment.Companion companion = AccountFragment.companion;
        PaymentViewModel viewModel = owner.getViewModel();
        FragmentActivity requireActivity = this.owner.requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        // Passing null as the third argument marks a plain bundle purchase; openNewspaperBundle
        // passes its newspaper info in the same place.
        viewModel.purchaseBundle(requireActivity, bundle, null);
    }

    @Override
    public final void purchaseProduct(IapProduct product) {
        AccountFragment owner = this.owner;
        AccountFragment.Companion companion = AccountFragment.companion;
        PaymentViewModel viewModel = owner.getViewModel();
        FragmentActivity requireActivity = this.owner.requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        viewModel.purchaseProduct(requireActivity, product);
    }

    @Override
    public final void openNewspaperBundle(NewspaperBundleInfo newspaperBundle, Bundle bundle) {
        AccountFragment owner = this.owner;
        AccountFragment.Companion companion = AccountFragment.companion;
        PaymentViewModel viewModel = owner.getViewModel();
        FragmentActivity requireActivity = this.owner.requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        viewModel.purchaseBundle(requireActivity, bundle, newspaperBundle);
    }

    @Override
    public final void loadBundleCover(IssueThumbnailParams issueThumbnailParams,
                                      Function1<? super Bitmap, Unit> function1) {
        // This uses getActivity rather than requireActivity, so when the fragment is detached the
        // request is skipped and function1 is never handed on.
        FragmentActivity activity = this.owner.getActivity();
        if (activity != null) {
            AccountFragment owner = this.owner;
            AccountFragment.Companion companion = AccountFragment.companion;
            Objects.requireNonNull(owner.getViewModel());
            // The thumbnail params build the Glide request for this activity, and the target is
            // given function1 together with the params' width.
            RequestBuilder<Bitmap> requestBuilder = issueThumbnailParams.loadInto(activity);
            int width = issueThumbnailParams.getWidth();
            requestBuilder.into(new CallbackBitmapTarget((Function1<Bitmap, Unit>) function1, width));
        }
    }

    @Override
    public final void refreshCatalog() {
        AccountFragment owner = this.owner;
        AccountFragment.Companion companion = AccountFragment.companion;
        PaymentViewModel viewModel = owner.getViewModel();
        // If there is no current issue, only the analytics call is skipped; the refresh still
        // runs.
        Publication currentIssue = viewModel.getIssueAccount();
        if (currentIssue != null) {
            CompositeAnalyticsTracker compositeAnalyticsTracker = viewModel.analytics;
            String cid = currentIssue.cid;
            Intrinsics.checkNotNullExpressionValue(cid, "it.cid");
            String slug = currentIssue.getSlug();
            Intrinsics.checkNotNullExpressionValue(slug, "it.slug");
            compositeAnalyticsTracker.trackError(cid, slug);
        }
        // LiveData setValue must run on the main thread, so refreshCatalog must be called from it;
        // the value is posted before the billing chain is even built.
        viewModel.purchaseStatusLiveData.setValue(AppDefaults.INSTANCE);
        BillingService billingService = viewModel.billingService;
        Objects.requireNonNull(billingService);

        // The chain starts from the billing service and then goes through two flatMap steps, the
        // last of which is tied to the view model. It subscribes on the io scheduler and delivers
        // its success or error to the two consumers on the Android main thread.
        io.reactivex.disposables.Disposable disposable = io.reactivex.Single.create(new ResultAdapter(billingService, 2))
                .flatMap(new RxDispatcher(billingService, 3))
                .flatMap(new ActionDispatcher(viewModel, 1))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        new DispatchConsumer(viewModel, 4),
                        new ConsumerDispatcher(viewModel, 4));
        // The subscription is stored in the view model's disposables collection rather than held
        // by this object.
        viewModel.disposables.add(disposable);
    }

    public CatalogActions(AccountFragment owner) {
        this.owner = owner;
    }

}
