/*
 * Serves three unrelated click targets from one listener class, with the branch chosen by kind.
 * Kind 0 toggles the opt-out setting on the account details screen. Kind 1 starts a product
 * purchase. Any other kind opens an image link in the article details view. Owner and argument are
 * stored untyped and cast inside each branch, so the pair passed to the constructor must match the
 * kind or onClick throws ClassCastException.
 */
package app.ui;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;

import app.catalog.ImageInfo;
import app.di3.AppComponent;
import app.payment.PaymentOptionsFragment;
import app.payment3.PaymentViewModel;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.iap.IapProduct;
import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;

import kotlin.jvm.internal.Intrinsics;

public final class ArticleClickListener implements View.OnClickListener {
    public final Object argument;
    /**
     * Selects the branch in onClick; any value other than 0 or 1 falls through to the image-link
     * branch.
     */
    public final int kind;
    public final Object owner;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                AccountDetailsFragment accountDetailsFragment = (AccountDetailsFragment) this.owner;
                SwitchCompat switchCompat = (SwitchCompat) this.argument;
                Service service = accountDetailsFragment.service;
                // The switch is set from the flag read after the toggle, so a checked switch means
                // not opted out; the content refresh runs only after the new value is stored.
                service.setOptedOut(!service.optedOut);
                switchCompat.setChecked(!accountDetailsFragment.service.optedOut);
                AppComponent.getInstance().getContent().refresh();
                return;
            case 1:
                PaymentOptionsFragment paymentOptionsFragment = (PaymentOptionsFragment) this.owner;
                IapProduct iapProduct = (IapProduct) this.argument;
                int i = PaymentOptionsFragment.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(paymentOptionsFragment, "");
                // Getting the view model, the activity or starting the purchase can throw; the
                // exception is logged and the click ends without rethrowing.
                try {
                    PaymentViewModel viewModel = paymentOptionsFragment.getViewModel();
                    // requireActivity throws IllegalStateException when the fragment has no
                    // activity, and the catch below absorbs it.
                    FragmentActivity activity = paymentOptionsFragment.requireActivity();
                    Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                    Intrinsics.checkNotNullExpressionValue(iapProduct, "product");
                    viewModel.purchaseProduct(activity, iapProduct);
                    return;
                } catch (Exception e) {
                    timber.log.Timber.e(e);
                    return;
                }
            default:
                ArticleDetailsView articleDetailsView = (ArticleDetailsView) this.owner;
                ImageInfo imageInfo = (ImageInfo) this.argument;
                ColorDrawable colorDrawable = ArticleDetailsView.IMAGE_TINT;
                // Default branch: the owner must be an ArticleDetailsView and the argument an
                // ImageInfo.
                articleDetailsView.openLink(imageInfo);
                return;
        }
    }

    /**
     * Argument order is owner, argument, kind, matching the casts each branch performs.
     */
    public ArticleClickListener(Object obj, Object obj2, int i) {
        this.kind = i;
        this.owner = obj;
        this.argument = obj2;
    }
}
