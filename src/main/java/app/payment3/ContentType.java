/*
 * Kinds of payment content; PaymentDataHandler forces SingleIssue when no plans exist.
 */
package app.payment3;

public enum ContentType {
    Landing,
    PaymentOptions,
    SingleIssue
}
