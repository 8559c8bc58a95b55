/*
 * Six status values a subscription can hold, starting with Unknown.
 */
package app.bundles;

public enum SubscriptionStatus {
    Unknown,
    Active,
    Canceled,
    PaymentDeclined,
    Finished,
    StoppedByAutoRenew;

}
