/*
 * Observer for the product list's Result. When the Result holds PaymentData, it hides the progress
 * bar, shows the list and passes the data to showState. A Result with no data leaves the views
 * unchanged.
 */
package app.payment;

import android.view.View;

import androidx.lifecycle.Observer;

import app.core.Result;
import app.payment3.PaymentData;

import kotlin.jvm.internal.Intrinsics;

public final class ProductListObserver implements Observer {
    public final PaymentOptionsFragment this$0;

    public ProductListObserver(PaymentOptionsFragment fragment) {
        this.this$0 = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        PaymentOptionsFragment fragment = this.this$0;
        Result resultWrapper = (Result) o;
        int $i$f$inject = PaymentOptionsFragment.DEFAULT_STATE;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        PaymentData result = (PaymentData) resultWrapper.getData();
        if (result != null) {
            View progressBar = fragment.progressBar;
            // The views are lateinit, so a result arriving before they are bound throws
            // UninitializedPropertyAccessException. The following throw is never reached.
            if (progressBar == null) {
                Intrinsics.throwUninitializedPropertyAccessException("progressBar");
                throw null;
            }
            progressBar.setVisibility(View.GONE);
            View productList = fragment.productList;
            if (productList == null) {
                Intrinsics.throwUninitializedPropertyAccessException("productList");
                throw null;
            }
            productList.setVisibility(View.VISIBLE);
            fragment.showState(result);
        }
    }
}
