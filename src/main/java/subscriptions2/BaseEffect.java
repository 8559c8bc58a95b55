/*
 * A dialog click listener tied at construction to one fragment and one bundle product, which it
 * hands to the fragment's view model together with the current composite data.
 */
package subscriptions2;

import android.content.DialogInterface;

import app.catalog7.BundleViewModel;
import app.core.Result;
import app.purchase2.UserBundleProduct;

/**
 * Yes of the cancel-bundle confirmation: closes the dialog and has the view model cancel the
 * bundle product; a failure shows the view model's retry dialog.
 */
public final class BaseEffect implements DialogInterface.OnClickListener {
    public final MySubscriptionsFragment fragment;
    public final UserBundleProduct bundleProduct;

    public BaseEffect(MySubscriptionsFragment fragment, UserBundleProduct bundleProduct) {
        this.fragment = fragment;
        this.bundleProduct = bundleProduct;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before the view model is called, so it closes even if that call
        // throws.
        dialog.dismiss();
        BundleViewModel viewModel = fragment.viewModel;
        // The composite state may not be set yet. In that case null is passed in place of its
        // data.
        Result<BundleViewModel.CompositeViewModel> state = viewModel.compositeState.getValue();
        viewModel.fetchProductModel(bundleProduct, state != null ? state.getData() : null);
    }
}
