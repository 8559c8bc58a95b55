/*
 * Enumerates five order actions; ordinals follow declaration order, starting at Read.
 */
package app.home2;

public enum OrderAction {
    Read,
    BuyIssue,
    Subscribe,
    PremiumRead,
    InstallVersion
}
