/*
 * Maps loaded premium product info to a Single that zips four sources: the subscription plans, the
 * user's profile sparse array for the service, in-app product details and the premium info itself.
 * SubscriptionPlanCombiner merges the four results.
 */
package app.payment3;

import app.callbacks.SubscriptionPlanCombiner;
import app.catalog3.EventConsumer;
import app.pricing.PremiumProductInfo;

import kotlin.collections.MapsKt;

import com.evsanor.pressreader.android.core.Service;

import dates.DateFormats;

import io.reactivex.functions.Function;

import io.reactivex.Single;

import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.List;

public final class SubscriptionPlanMapper implements Function {
    public final PaymentViewModel viewModel;
    public final Single subscriptions;
    public final Service service;

    public SubscriptionPlanMapper(PaymentViewModel paymentViewModel, Single subscriptions, Service service) {
        this.viewModel = paymentViewModel;
        this.subscriptions = subscriptions;
        this.service = service;
    }

    @Override
    public final Object apply(Object obj) {
        PaymentViewModel viewModel = this.viewModel;
        Single subscriptions = this.subscriptions;
        Service service = this.service;
        PremiumProductInfo premiumInfo = (PremiumProductInfo) obj;
        Single premium = Single.just(premiumInfo);
        Single products;
        // Product details are requested only when both the view model and the app configuration
        // enable in-app billing; otherwise an empty map stands in, so the zip still has four
        // sources.
        if (viewModel.iapEnabled && viewModel.appConfiguration.payment.inAppBillingEnabled) {
            List<String> productIds = viewModel.getIssuesResponse().getProductIds();
            products = viewModel.billingService.loadProducts(productIds);
        } else {
            products = Single.just(MapsKt.emptyMap());
        }
        SimpleDateFormat dateFormat = DateFormats.dateFormat;
        // Only the subscriptions source is moved to the io scheduler; zip emits once all four
        // succeed, and an error from any of them fails the whole Single.
        return Single.zip(subscriptions.subscribeOn(Schedulers.io()), viewModel.userProfileRepository.getProfileSparseArray(service, true, true), products, premium, new SubscriptionPlanCombiner(viewModel));
    }
}
