package billing;

/**
 * The billing period of an offer; each period (daily, weekly, monthly, quarterly, yearly) is one
 * shared instance of its subclass.
 */
public abstract class Period {
}
