/*
 * A stateless Period subtype, exposed as one shared INSTANCE.
 */
package app.pricing;

import billing.Period;

public final class QuarterlyPeriod extends Period {
    public static final QuarterlyPeriod INSTANCE = new QuarterlyPeriod();
}
