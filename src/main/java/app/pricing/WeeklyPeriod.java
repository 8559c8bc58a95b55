package app.pricing;

import billing.Period;

/**
 * Shared singleton; compare by identity rather than creating instances.
 */
public final class WeeklyPeriod extends Period {
    public static final WeeklyPeriod INSTANCE = new WeeklyPeriod();
}
