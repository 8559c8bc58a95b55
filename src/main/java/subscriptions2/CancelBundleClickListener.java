/*
 * Asks for confirmation before a bundle product is cancelled. On click it shows an AlertDialog
 * with a Yes button bound to a BaseEffect that carries the fragment and the product, and a No
 * button bound to the shared DismissClickListener. No cancelling happens in this class; that step
 * is left to the Yes handler.
 */
package subscriptions2;

import android.app.AlertDialog;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.accounts.payment.view.SettingsBlockView;

import app.purchase2.UserBundleProduct;

public final class CancelBundleClickListener implements View.OnClickListener {
    public final MySubscriptionsFragment owner;
    public final SettingsBlockView productView;
    public final UserBundleProduct bundleProduct;

    public CancelBundleClickListener(MySubscriptionsFragment mySubscriptionsFragment, SettingsBlockView settingsBlockView, UserBundleProduct userBundleProduct) {
        this.owner = mySubscriptionsFragment;
        this.productView = settingsBlockView;
        this.bundleProduct = userBundleProduct;
    }

    @Override
    public final void onClick(View view) {
        MySubscriptionsFragment fragment = this.owner;
        View productView = this.productView;
        UserBundleProduct bundleProduct = this.bundleProduct;
        // The dialog takes its context from the product's block view. Wrapping that context in a
        // ContextThemeWrapper applies the info alert style to this dialog alone.
        Context context = productView.getContext();
        new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.Theme_Pressreader_Info_Dialog_Alert)).setTitle(R.string.confirmation).setMessage(R.string.bundle_product_cancel).setPositiveButton(R.string.btn_yes, new BaseEffect(fragment, bundleProduct)).setNegativeButton(R.string.btn_no, DismissClickListener.dismissListener).show();
    }
}
