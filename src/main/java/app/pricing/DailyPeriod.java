/*
 * A stateless Period subtype, exposed as one shared INSTANCE.
 */
package app.pricing;

import billing.Period;

public final class DailyPeriod extends Period {
    public static final DailyPeriod INSTANCE = new DailyPeriod();
}
