package app.pricing;

import billing.Period;

/**
 * Shared singleton; every SubscriptionOffer passes this to its constructor.
 */
public final class YearlyPeriod extends Period {
    public static final YearlyPeriod INSTANCE = new YearlyPeriod();
}
