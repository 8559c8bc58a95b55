/*
 * A Period subclass with no state of its own, held as the single INSTANCE.
 */
package app.pricing;

import billing.Period;

/**
 * Shared singleton; compare by identity rather than creating instances.
 */
public final class SemiAnnualPeriod extends Period {
    public static final SemiAnnualPeriod INSTANCE = new SemiAnnualPeriod();
}
