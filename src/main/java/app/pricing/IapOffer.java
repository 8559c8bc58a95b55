/*
 * Describes an offer built around an IapProduct, with a promo flag supplied by the caller rather
 * than derived from data. formatText fills three placeholders in an HTML template, and the start
 * date is computed from the offer's duration through Offer.startDateFrom.
 */
package app.pricing;

import billing.Period;

import app.util2.AppUtils;

import com.evsanor.pressreader.android.iap.IapProduct;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Pair;

import kotlin.collections.MapsKt;

public final class IapOffer extends Offer {
    /**
     * The value returned by isPromo, and so also by isTrialAvailable in Offer.
     */
    public final boolean promo;

    public IapOffer(String id, String name, String price, double amount, String currency, Period period, int duration, boolean promo, IapProduct product) {
        super(id, name, price, amount, currency, period, duration);
        Intrinsics.checkNotNullParameter(price, "price");
        this.promo = promo;
    }

    @Override
    public final String formatText(String html) {
        // Replaces {price}, {duration} and {start_date}. The start date is duration days from now,
        // so with duration 7 "{duration}" becomes "7" and "{start_date}" becomes the date one week
        // ahead.
        return AppUtils.replacePlaceholders(html, MapsKt.mutableMapOf(new Pair[]{new Pair<>("{price}", this.price), new Pair<>("{duration}", String.valueOf(this.duration)), new Pair<>("{start_date}", startDateFrom(this.duration))}));
    }

    @Override
    public final boolean isPromo() {
        return this.promo;
    }
}
