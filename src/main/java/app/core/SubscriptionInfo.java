/*
 * Mutable holder of subscription fields. The derived checks combine status, the expiration date
 * and the trial flags with the device clock, so their answers can change over time without any
 * field changing. The list getters hand out the live bundles list, not a copy.
 */
package app.core;

import app.bundles.TimedText;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The account's subscription status as the server reports it (get-subscription-status), filled by
 * SubscriptionStatusListener and BundleInfoListener.
 */
public final class SubscriptionInfo {
    public String plan;
    public String subscriptionId;
    public String shortId;
    public int status;
    public int remainingFreeCredits;
    public boolean balanceInIssues;
    public boolean trial;
    public Date expirationDate;
    public boolean unlimited;
    public String behaviour;
    public boolean expirationDateHidden;
    public String currentCountry;
    public String type;
    public boolean initialFreeTrial;
    public String premiumProductId;
    /**
     * Starts as an empty list, but the field is public and may be set to null; hasTimedText and
     * hasTrialBundle allow for that.
     */
    public List<TimedText> bundles = new ArrayList<>();
    /** Days the subscription is still valid, as the status reports them. */
    public int validUntil;
    /** The name the subscription is shown under. */
    public String displayName;
    /** isActive() as the status listener last computed it, for callers that read the field. */
    public boolean isActive;
    /** Whether the account is a free one (the status's is-free). */
    public boolean free;

    /** The subscription type, as analytics reports it. */
    public final String getCategory() {
        return type;
    }

    /** Status 1 is an active subscription. */
    public final String getCountryCode() {
        return currentCountry;
    }

    public final boolean isActive() {
        // With no expiration date, status alone decides; with a date, it must also still lie
        // ahead.
        return status == 1 && !isExpired();
    }

    public final boolean isExpired() {
        // Compared with the current time on every call; a null date never counts as expired.
        return expirationDate != null && expirationDate.before(new Date());
    }

    /** A trial that is still running. */
    public final boolean hasActiveTrial() {
        // A trial flag set on a status other than 1 still gives false.
        return trial && isActive();
    }

    public final boolean hasTimedText() {
        // A null list and an empty list both give false.
        return bundles != null && !bundles.isEmpty();
    }

    public final List<TimedText> getTimedText() {
        // Returns the live list, so changes the caller makes show up in this holder.
        return bundles;
    }

    /** The free issue credits left, as the order screen reads them. */
    public final int getCredits() {
        return remainingFreeCredits;
    }

    /** The in-app product that buys this subscription. */
    public final String getProductId() {
        return premiumProductId;
    }

    /** Milliseconds from now until the given date, 0 when it is past or unknown. */
    public final long millisUntil(Date date) {
        // For example, a date 90000 ms ahead gives 90000, while one 5000 ms in the past gives 0
        // instead of -5000.
        return date == null ? 0L : Math.max(0L, date.getTime() - System.currentTimeMillis());
    }

    /** When the trial ends: the expiration date of a trial subscription, null without a trial. */
    public final Date getTrialEnd() {
        return trial ? expirationDate : null;
    }

    /** Whether the account's free trial has run out (a trial account past its expiration date). */
    public final boolean isEligible() {
        // A null expiration date gives false, because isExpired needs a date.
        return (trial || initialFreeTrial) && isExpired();
    }

    /** Whether a subscription can be bought: a premium product is offered and none is active. */
    public final boolean canSubscribe() {
        // An empty product id counts the same as none.
        return premiumProductId != null && !premiumProductId.isEmpty() && !isActive();
    }

    /** The user's subscription items: the bundles the status lists. */
    public final List<TimedText> getItems() {
        // The same live list that getTimedText returns.
        return bundles;
    }

    /** Whether one of the listed bundles is a trial bundle. */
    public final boolean hasTrialBundle() {
        // Returns true at the first bundle with enabled set; that flag is the only one checked.
        if (bundles != null) {
            for (TimedText bundle : bundles) {
                if (bundle.enabled) {
                    return true;
                }
            }
        }
        return false;
    }
}
