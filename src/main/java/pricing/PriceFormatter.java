/*
 * All entry points use the device's default locale. formatIapPrice and format make the same call,
 * and formatPrice prefers ready-made text from the server. formatAmount tries a locale currency
 * format first and falls back to two decimals followed by the currency text.
 */
package pricing;

import android.text.TextUtils;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

/**
 * Formats prices for display: with the currency's symbol when the currency is an ISO code (e.g.
 * "USD" gives "$4.99"), else the amount followed by the currency as given.
 */
public final class PriceFormatter {
    public static final PriceFormatter instance = new PriceFormatter();

    public String format(float price, String currency) {
        return formatAmount(price, currency, Locale.getDefault());
    }

    /** A store product's price in its currency. */
    public static String formatIapPrice(float price, String currency) {
        return formatAmount(price, currency, Locale.getDefault());
    }

    /** The server's display price when it sends one, else the plain amount. */
    public static String formatPrice(float price, String displayPrice) {
        if (!TextUtils.isEmpty(displayPrice)) {
            return displayPrice;
        }
        return String.format(Locale.getDefault(), "%.2f", price);
    }

    public static String formatAmount(float amount, String currency, Locale locale) {
        if (TextUtils.isEmpty(currency)) {
            // With no currency the amount is only rounded to two places, e.g. 4.5 gives "4.50" in
            // an English locale.
            return String.format(locale, "%.2f", amount);
        }
        try {
            NumberFormat format = NumberFormat.getCurrencyInstance(locale);
            format.setCurrency(Currency.getInstance(currency));
            return format.format(amount);
        } catch (IllegalArgumentException notIsoCode) {
            return String.format(locale, "%.2f %s", amount, currency);
        }
    }
}
