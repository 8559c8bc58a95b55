/*
 * Wraps a server Subscription as an Offer with YearlyPeriod. Whether it counts as a promo depends
 * only on whether the subscription had a promo campaign when this object was constructed.
 * formatText fills price, duration and start-date placeholders, and it prefers the campaign's
 * duration over the offer's own.
 */
package app.pricing;

import app.util2.AppUtils;

import com.evsanor.pressreader.android.registration.PromoCampaign;
import com.evsanor.pressreader.android.registration.Subscription;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Pair;

import kotlin.collections.MapsKt;

public final class SubscriptionOffer extends Offer {
    public final Subscription subscription;
    /**
     * Captured once in the constructor, so a promo campaign set on the subscription later does not
     * change isPromo.
     */
    public final boolean hasPromo;

    public SubscriptionOffer(String id, String name, String price, double amount, String currency, int duration, Subscription subscription) {
        super(id, name, price, amount, currency, YearlyPeriod.INSTANCE, duration);
        Intrinsics.checkNotNullParameter(subscription, "subscription");
        this.subscription = subscription;
        this.hasPromo = subscription.promoCampaign != null;
    }

    @Override
    public final String formatText(String html) {
        Map placeholders = MapsKt.mutableMapOf(new Pair[]{new Pair<>("{price}", this.price)});
        PromoCampaign promoCampaign = this.subscription.promoCampaign;
        // The campaign is read again at format time. When a campaign is present, its duration
        // drives both "{duration}" and the start date, for example 14 days ahead for a 14-day
        // campaign.
        if (promoCampaign != null) {
            placeholders.put("{duration}", String.valueOf(promoCampaign.duration));
            placeholders.put("{start_date}", startDateFrom(promoCampaign.duration));
        } else {
            placeholders.put("{duration}", String.valueOf(this.duration));
            placeholders.put("{start_date}", startDateFrom(this.duration));
        }
        return AppUtils.replacePlaceholders(html, placeholders);
    }

    @Override
    public final boolean isPromo() {
        return this.hasPromo;
    }
}
