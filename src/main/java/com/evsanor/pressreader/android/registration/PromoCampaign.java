/*
 * Plain data holder; the price stays a string and nothing here checks the values.
 */
package com.evsanor.pressreader.android.registration;

/** A subscription's promotion: a free period of duration days, then the product at price. */
public class PromoCampaign {
    public int duration;
    public String productId;
    public String price;
}
