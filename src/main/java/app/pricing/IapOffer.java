package app.pricing;

import billing.Period;

import app.util2.AppUtils;

import com.evsanor.pressreader.android.iap.IapProduct;

import lq.i_2;

import yp.h_2;

import zp.a0_2;

/**
 * Offer backed by an in-app product; the product argument is not kept, and promo status comes only
 * from the constructor flag.
 */
public final class IapOffer extends Offer {
    public final boolean promo;

    public IapOffer(String id, String name, String price, double amount, String currency, Period period, int duration, boolean promo, IapProduct product) {
        super(id, name, price, amount, currency, period, duration);
        i_2.f(price, "price");
        this.promo = promo;
    }

    @Override
    public final String formatText(String html) {
        // The start date is today plus duration days, so {duration} and {start_date} always agree.
        return AppUtils.replacePlaceholders(html, a0_2.F(new h_2[]{new h_2<>("{price}", this.price), new h_2<>("{duration}", String.valueOf(this.duration)), new h_2<>("{start_date}", startDateFrom(this.duration))}));
    }

    @Override
    public final boolean isPromo() {
        return this.promo;
    }
}
