/*
 * Base type for purchasable offers: it holds the display price, the parsed amount, the currency
 * and a duration in days. Subclasses decide how template text is filled and whether the offer
 * counts as a promo. Companion.create turns a Subscription into a SubscriptionOffer by splitting
 * its price string into a number and a currency, and it falls back to a 7-day duration when there
 * is no promo campaign.
 */
package app.pricing;

import billing.Period;

import com.evsanor.pressreader.android.registration.PromoCampaign;
import com.evsanor.pressreader.android.registration.Subscription;

import dates.DateFormats;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public abstract class Offer {
    public static final OfferFactory Companion = new OfferFactory();
    public final String id;
    public final String name;
    public final String price;
    public final double amount;
    public final String currency;
    /**
     * Counted in days, because startDateFrom adds it to the calendar's day field.
     */
    public final int duration;

    /**
     * The period argument is accepted but not stored by this constructor.
     */
    public Offer(String id, String name, String price, double amount, String currency, Period period, int duration) {
        Intrinsics.checkNotNullParameter(price, "price");
        this.id = id;
        this.name = name;
        this.price = price;
        this.amount = amount;
        this.currency = currency;
        this.duration = duration;
    }

    /**
     * Calendar field 5 is Calendar.DATE, so the date moves by whole days from now, rolling over
     * months and years. For example, 7 gives the date a week ahead and a negative value gives a
     * past date. The text uses the pattern "d MMM yyyy" in the device's default locale.
     */
    public final String startDateFrom(int daysToAdd) {
        Calendar startDate = Calendar.getInstance();
        startDate.add(5, daysToAdd);
        String format = new SimpleDateFormat("d MMM yyyy", Locale.getDefault()).format(startDate.getTime());
        Intrinsics.checkNotNullExpressionValue(format, "SimpleDateFormat(\"d MMM …)).format(startDate.time)");
        return format;
    }

    public abstract String formatText(String str);

    public abstract boolean isPromo();

    /** An offer bought through the store's in-app billing rather than as a plan on the server. */
    public final boolean isInAppPurchase() {
        return this instanceof IapOffer;
    }

    /** True only when the offer's own data marks it as a trial (an eligible free first phase, or a promo campaign). */
    public final boolean isTrialAvailable() {
        return isPromo();
    }

    public static final class OfferFactory {
        public final SubscriptionOffer create(Subscription subscription) {
            Intrinsics.checkNotNullParameter(subscription, "subscription");
            String id = subscription.productId;
            Intrinsics.checkNotNullExpressionValue(id, "subscription.id");
            String name = subscription.name;
            Intrinsics.checkNotNullExpressionValue(name, "subscription.name");
            String price = subscription.price;
            Intrinsics.checkNotNullExpressionValue(price, "subscription.price");
            // Every character except digits and dots is stripped before parsing, so "$9.99"
            // becomes "9.99" and amount becomes 9.99. The parse falls back to 0.0.
            double amount = DateFormats.parseDoubleOrDefault(subscription.price.replaceAll("[^\\d.]+", ""), 0.0d);
            double parsedAmount = DateFormats.parseDoubleOrDefault(subscription.price.replaceAll("[^\\d.]+", ""), 0.0d);
            String digits = subscription.price.replaceAll("[^\\d.]+", "");
            // The currency is whatever remains of the price once the number is removed.
            String currency = (parsedAmount <= 0.0d || !subscription.price.contains(digits)) ? "" : subscription.price.replace(digits, "").trim();
            Intrinsics.checkNotNullExpressionValue(currency, "subscription.currency");
            PromoCampaign promo = subscription.promoCampaign;
            // The offer's duration is the promo campaign's duration when there is a campaign, and
            // 7 otherwise.
            return new SubscriptionOffer(id, name, price, amount, currency, promo != null ? promo.duration : 7, subscription);
        }
    }

}
