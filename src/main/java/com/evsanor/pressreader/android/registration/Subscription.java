/*
 * Plain data holder with public fields; counts, limits and prices are strings, and nothing here
 * parses or checks them.
 */
package com.evsanor.pressreader.android.registration;

/**
 * A subscription plan a service offers (from the server's subscriptions list): its product, name,
 * price and limits, and an optional promo campaign (a free trial period).
 */
public class Subscription {
    public String productId;
    public String name;
    public String price;
    public String additionalIssuePrice;
    public String issueBalance;
    public String maxMonitoringAlerts;
    public String backIssues;
    public String maxAutoDownloads;
    public String readingMapOption;
    public boolean isRenewed;
    public boolean isPrintSubscription;
    public boolean isFeatured;
    public boolean isPopular;
    public boolean isDefault;
    public boolean pressDisplay;
    public PromoCampaign promoCampaign;

    @Override
    public String toString() {
        // Prints only the identifying fields and the price; a null field prints as "null".
        return "Subscription(productId=" + productId + ", name=" + name + ", price=" + price + ")";
    }
}
