/*
 * A Runnable attached to an error dialog's retry button after a product request fails. It holds
 * the BundleViewModel, the product and the composite model so the request can be issued again with
 * the same arguments.
 */
package app.catalog7;

import app.purchase2.UserBundleProduct;

import kotlin.jvm.internal.Intrinsics;

public final class ShowProductRunnable implements Runnable {
    public final BundleViewModel viewModel;
    public final UserBundleProduct product;
    public final BundleViewModel.CompositeViewModel model;

    public ShowProductRunnable(BundleViewModel bundleViewModel, UserBundleProduct userBundleProduct, BundleViewModel.CompositeViewModel compositeViewModel) {
        this.viewModel = bundleViewModel;
        this.product = userBundleProduct;
        this.model = compositeViewModel;
    }

    @Override
    public final void run() {
        BundleViewModel bundleViewModel = this.viewModel;
        UserBundleProduct userBundleProduct = this.product;
        BundleViewModel.CompositeViewModel compositeViewModel = this.model;
        Intrinsics.checkNotNullParameter(bundleViewModel, "this$0");
        Intrinsics.checkNotNullParameter(userBundleProduct, "$product");
        Intrinsics.checkNotNullParameter(compositeViewModel, "$model");
        // fetchProductModel does nothing if the view model has no current service by the time
        // retry is pressed, for example after reset.
        bundleViewModel.fetchProductModel(userBundleProduct, compositeViewModel);
    }
}
