/*
 * A Function4 that takes the issues response from the payment view model, applies the store's
 * product details to it, and builds PaymentData from the plans, the profile array, that response
 * and the premium info.
 */
package app.callbacks;

import android.util.SparseArray;

import app.payment3.PaymentData;
import app.payment3.PaymentViewModel;
import app.pricing.PremiumProductInfo;
import app.profile.SparseProfile;

import com.android.billingclient.api.ProductDetails;
import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.registration.Subscription;

import io.reactivex.functions.Function4;

import java.util.List;
import java.util.Map;

/**
 * Joins what the payment screen loads into its data: the store details go into the issue
 * response's products (those the store does not know are dropped), then the plans, the user's
 * profile and the premium info make the PaymentData.
 */
public final class SubscriptionPlanCombiner implements Function4<List<Subscription>, SparseArray<SparseProfile>, Map<String, ProductDetails>, PremiumProductInfo, PaymentData> {
    public final PaymentViewModel viewModel;

    public SubscriptionPlanCombiner(PaymentViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final PaymentData apply(List<Subscription> subscriptions, SparseArray<SparseProfile> userData, Map<String, ProductDetails> products, PremiumProductInfo premiumInfo) {
        GetIssuesResponse response = this.viewModel.getIssuesResponse();
        // The details are applied to the response object itself before PaymentData is built, so
        // the PaymentData holds the response after the details went in.
        response.applyProductDetails(products);
        return new PaymentData(subscriptions, userData, response, premiumInfo);
    }
}
