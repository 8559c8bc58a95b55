/*
 * Turns loaded subscription plans, user profile data, an issues response and optional premium info
 * into a list of offers held in plans. The constructor takes plans from one of three sources. When
 * the premium info names a product id, it uses the in-app products with that id. Otherwise, when
 * the response's service is a press-display one, it uses the subscriptions flagged pressDisplay.
 * Otherwise it uses the subscriptions with a non-zero price, falling back to the first
 * subscription. The premium path also removes the matched products from the given response.
 * equals, hashCode and toString cover the four constructor arguments, not the derived plans.
 */
package app.payment3;

import android.util.SparseArray;

import app.pricing.IapOffer;
import app.pricing.MonthlyPeriod;
import app.pricing.Offer;
import app.pricing.PremiumProductInfo;
import app.pricing.QuarterlyPeriod;
import app.pricing.SemiAnnualPeriod;
import app.pricing.WeeklyPeriod;
import app.pricing.YearlyPeriod;
import app.util.Collections2;

import com.android.billingclient.api.ProductDetails;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.CollectionsKt;

import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.iap.IapProduct;
import com.evsanor.pressreader.android.registration.Subscription;

import dates.DateFormats;

import kotlin.jvm.internal.Intrinsics;

import logging.Logger;

import billing.Period;

import time.PeriodParser;

import app.profile.SparseProfile;

import java.util.ArrayList;
import java.util.List;

public final class PaymentData {

    public final GetIssuesResponse issuesResponse;
    /**
     * Computed once in the constructor from the other fields; it is left out of equals, hashCode
     * and toString.
     */
    public final List<Offer> plans;
    public final PremiumProductInfo premiumInfo;
    public final SparseArray<SparseProfile> userData;
    public final List<Subscription> subscriptionPlans;

    /**
     * Only subscriptionPlans and userData are null-checked; the response and premium info are
     * taken as given.
     */
    public PaymentData(List<? extends Subscription> subscriptionPlans, SparseArray<SparseProfile> userData, GetIssuesResponse getIssuesResponse, PremiumProductInfo premiumProductInfo) {
        Intrinsics.checkNotNullParameter(subscriptionPlans, "subscriptionPlans");
        Intrinsics.checkNotNullParameter(userData, "userData");
        this.subscriptionPlans = (List<Subscription>) subscriptionPlans;
        this.userData = userData;
        this.issuesResponse = getIssuesResponse;
        this.premiumInfo = premiumProductInfo;
        List plans;
        // The premium path is chosen only when premiumInfo is non-null and carries a non-null
        // premiumProductId.
        if ((premiumProductInfo != null ? premiumProductInfo.premiumProductId : null) != null) {
            // On this path the response must be present, and checkNotNullExpressionValue throws if
            // its iapProducts list is null.
            Iterable iapProducts = getIssuesResponse.iapProducts;
            Intrinsics.checkNotNullExpressionValue(iapProducts, "getIssuesResponse\n                .iapProducts");
            ArrayList<IapProduct> premiumProducts = new ArrayList<>();
            for (Object next : iapProducts) {
                if (Intrinsics.areEqual(((IapProduct) next).productId, this.premiumInfo.premiumProductId)) {
                    premiumProducts.add((IapProduct) next);
                }
            }
            ArrayList<Offer> offers = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(premiumProducts, 10));
            for (IapProduct product : premiumProducts) {
                // Each matched product is removed from the response's iapProducts, and its id from
                // the list getProductIds returns, so later reads of the same response see it no
                // more.
                this.issuesResponse.iapProducts.remove(product);
                List<String> productIds = this.issuesResponse.getProductIds();
                productIds.remove(product.productId);
                boolean trialEligible = this.premiumInfo.isTrialEligible();
                List<ProductDetails.SubscriptionOfferDetails> offerDetails = product.details.getSubscriptionOfferDetails();
                ProductDetails.SubscriptionOfferDetails firstOffer;
                ProductDetails.PricingPhases pricingPhases;
                List phases;
                // Only the first subscription offer's pricing phases are read; missing details or
                // phases become an empty list.
                if (offerDetails != null && (firstOffer = offerDetails.get(0)) != null && (pricingPhases = firstOffer.getPricingPhases()) != null) {
                    phases = pricingPhases.getPricingPhaseList();
                } else {
                    phases = null;
                }
                if (phases == null) {
                    phases = EmptyList.INSTANCE;
                }
                // a first phase without a price is a free trial
                boolean freeTrial = !phases.isEmpty() && ((ProductDetails.PricingPhase) phases.get(0)).getPriceAmountMicros() <= 0L;
                String sku = product.productId;
                String name = product.productName;
                String priceText = product.formattedPrice + " " + product.currency;
                double price = product.price;
                String currency = product.currency;
                // The last phase's billing period sets the recurring period; last() needs at least
                // one phase.
                String lastPeriod = ((ProductDetails.PricingPhase) CollectionsKt.last(phases)).getBillingPeriod();
                Intrinsics.checkNotNullExpressionValue(lastPeriod, "phases.last().billingPeriod");
                Period period;
                // ISO 8601 period codes map to period objects; any other code, such as P2M, falls
                // back to monthly.
                switch (lastPeriod) {
                    case "P1M":
                        period = MonthlyPeriod.INSTANCE;
                        break;
                    case "P1W":
                        period = WeeklyPeriod.INSTANCE;
                        break;
                    case "P1Y":
                        period = YearlyPeriod.INSTANCE;
                        break;
                    case "P3M":
                        period = QuarterlyPeriod.INSTANCE;
                        break;
                    case "P6M":
                        period = SemiAnnualPeriod.INSTANCE;
                        break;
                    default:
                        period = MonthlyPeriod.INSTANCE;
                        break;
                }
                // A trial is offered only when the user is eligible and the first phase is free.
                boolean trial = trialEligible && freeTrial;
                // The first phase's period is parsed even when there is no trial; e.g. a single
                // paid P1Y phase gives trial false but still a duration parsed from P1Y.
                String firstPeriod = ((ProductDetails.PricingPhase) CollectionsKt.first(phases)).getBillingPeriod();
                Intrinsics.checkNotNullExpressionValue(firstPeriod, "phases.first().billingPeriod");
                int trialDuration;
                try {
                    trialDuration = PeriodParser.parseIsoDuration(firstPeriod);
                } catch (Throwable e) {
                    // A parse failure is logged and the duration falls back to 0 instead of
                    // aborting the whole list.
                    Logger.INSTANCE.logThrowable(e);
                    trialDuration = 0;
                }
                Intrinsics.checkNotNullExpressionValue(sku, "sku");
                Intrinsics.checkNotNullExpressionValue(name, "name");
                Intrinsics.checkNotNullExpressionValue(currency, "currency");
                offers.add(new IapOffer(sku, name, priceText, price, currency, period, trialDuration, trial, product));
            }
            plans = offers;
        } else if (getIssuesResponse.service.isPressDisplay()) {
            // On a press-display service, only the pressDisplay flag selects plans; price is not
            // checked.
            ArrayList<Subscription> pressDisplayPlans = new ArrayList<>();
            for (Subscription subscription : subscriptionPlans) {
                if (subscription.pressDisplay) {
                    pressDisplayPlans.add(subscription);
                }
            }
            ArrayList<Offer> offers = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(pressDisplayPlans, 10));
            for (Subscription subscription : pressDisplayPlans) {
                offers.add(Offer.Companion.create(subscription));
            }
            plans = offers;
        } else {
            ArrayList<Subscription> paidPlans = new ArrayList<>();
            for (Subscription subscription : subscriptionPlans) {
                // Everything except digits and dots is stripped before parsing, and only a price
                // equal to 0 is dropped; e.g. $0.00 becomes 0.00, which parses to 0.0 and is
                // dropped, while €9.99 becomes 9.99 and is kept.
                if (!(DateFormats.parseDouble(subscription.price.replaceAll("[^\\d.]+", ""), -1.0d) == 0.0d)) {
                    paidPlans.add(subscription);
                }
            }
            ArrayList<Offer> offers = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(paidPlans, 10));
            for (Subscription subscription : paidPlans) {
                offers.add(Offer.Companion.create(subscription));
            }
            // If every plan was free, the first original subscription is still offered; an empty
            // input gives an empty list.
            if (offers.isEmpty()) {
                if (!this.subscriptionPlans.isEmpty()) {
                    plans = Collections2.listOf(Offer.Companion.create(this.subscriptionPlans.get(0)));
                } else {
                    plans = EmptyList.INSTANCE;
                }
            } else {
                plans = offers;
            }
        }
        this.plans = plans;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("PaymentData(subscriptionPlans=");
        sb.append(this.subscriptionPlans);
        sb.append(", userData=");
        sb.append(this.userData);
        sb.append(", getIssuesResponse=");
        sb.append(this.issuesResponse);
        sb.append(", premiumInfo=");
        sb.append(this.premiumInfo);
        sb.append(')');
        return sb.toString();
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PaymentData)) {
            return false;
        }
        PaymentData paymentData = (PaymentData) obj;
        // plans is not compared, since it is derived in the constructor.
        if (!Intrinsics.areEqual(this.subscriptionPlans, paymentData.subscriptionPlans) || !Intrinsics.areEqual(this.userData, paymentData.userData) || !Intrinsics.areEqual(this.issuesResponse, paymentData.issuesResponse) || !Intrinsics.areEqual(this.premiumInfo, paymentData.premiumInfo)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Folds subscriptionPlans, userData and the response with factor 31, then adds the premium
        // info hash, or 0 when it is null.
        int hashCode = (this.issuesResponse.hashCode() + ((this.userData.hashCode() + (this.subscriptionPlans.hashCode() * 31)) * 31)) * 31;
        PremiumProductInfo premiumProductInfo = this.premiumInfo;
        return hashCode + (premiumProductInfo == null ? 0 : premiumProductInfo.hashCode());
    }
}
