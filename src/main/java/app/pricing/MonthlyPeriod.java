/*
 * A stateless Period subtype, exposed as one shared INSTANCE.
 */
package app.pricing;

import billing.Period;

public final class MonthlyPeriod extends Period {
    public static final MonthlyPeriod INSTANCE = new MonthlyPeriod();
}
