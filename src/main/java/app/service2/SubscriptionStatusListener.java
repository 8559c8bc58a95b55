/*
 * SAX listener for the account-status element. It copies the element's attributes into the
 * SubscriptionInfo given to the constructor; SubscriptionRepository.fetchSubscriptionStatus
 * registers it and then publishes that object. Each numeric and date parse has its own try, so a
 * bad value is logged and leaves that field unchanged while the other attributes are still read.
 */
package app.service2;

import android.sax.StartElementListener;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.xml.sax.Attributes;

import app.core.SubscriptionInfo;
import logging.Logger;

public final class SubscriptionStatusListener implements StartElementListener {
	public final SubscriptionInfo subscription;

	@Override
	public final void start(Attributes attributes) {
		subscription.plan = attributes.getValue("subscription-plan");
		// displayName starts out equal to the plan text.
		subscription.displayName = subscription.plan;
		subscription.subscriptionId = attributes.getValue("subscription-id");
		if (subscription.subscriptionId != null) {
			// keep the last four characters of the id's hash code
			subscription.shortId = String.valueOf(subscription.subscriptionId.hashCode());
			// Example: a hash code of -1234567 gives the text "-1234567", and the substring starts
			// at index 8 - 4 = 4, giving "4567".
			int startIndex = subscription.shortId != null ? subscription.shortId.length() : 4;
			String shortId;
			if (subscription.shortId != null) {
				shortId = subscription.shortId.substring(startIndex - 4);
			} else {
				shortId = null;
			}
			subscription.shortId = shortId;
		} else {
			// Without a subscription id, shortId is "0000".
			subscription.shortId = "0000";
		}
		try {
			// A missing attribute makes parseInt(null) throw NumberFormatException; it is logged
			// and status keeps its prior value.
			subscription.status = Integer.parseInt(attributes.getValue("subscription-status"));
		} catch (Exception e) {
			Logger.logException(e);
		}
		try {
			// Both reads share one try, so a bad remaining-free-credits also skips
			// balance-in-issues.
			subscription.remainingFreeCredits = Integer.parseInt(attributes.getValue("remaining-free-credits"));
			subscription.balanceInIssues = "1".equals(attributes.getValue("balance-in-issues"));
		} catch (Exception e2) {
			Logger.logException(e2);
		}
		// These flags are true only for the exact text "1"; any other value or a missing attribute
		// gives false.
		subscription.trial = "1".equals(attributes.getValue("trial"));
		subscription.free = "1".equals(attributes.getValue("is-free"));
		try {
			String expDate = attributes.getValue("expiration-date");
			if (!TextUtils.isEmpty(expDate)) {
				subscription.expirationDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(expDate);
			}
			// validUntil is recomputed even when no date was parsed, from whatever expirationDate
			// holds; toDays truncates, so 36 hours gives 1.
			subscription.validUntil = (int) TimeUnit.MILLISECONDS.toDays(subscription.millisUntil(subscription.expirationDate));
		} catch (Throwable th3) {
			Logger.logException(th3);
		}
		try {
			String subscriptionFamily = attributes.getValue("subscription-family");
			// subscription-family is only checked for emptiness, and a warning is logged; it is
			// not stored.
			if (TextUtils.isEmpty(subscriptionFamily)) {
				Logger.Companion companion = Logger.Companion;
				companion.setTag("SubscriptionService");
				companion.warning("Empty subscription-family");
			}
		} catch (Throwable th5) {
			Logger.Companion companion2 = Logger.Companion;
			companion2.setTag("SubscriptionService");
			companion2.error(th5, "Error reading subscription-family: ");
		}
		try {
			String revenueSource = attributes.getValue("revenue-source");
		} catch (Throwable th7) {
			Logger.Companion companion3 = Logger.Companion;
			companion3.setTag("SubscriptionService");
			companion3.error(th7, "Error reading revenue-source: ");
		}
		subscription.unlimited = "1".equals(attributes.getValue("is-unlimited-account"));
		subscription.behaviour = attributes.getValue("subscription-behaviour");
		// Unlike the other flags, this one expects the text "true" rather than "1".
		subscription.expirationDateHidden = "true".equals(attributes.getValue("expiration-date-hidden"));
		subscription.currentCountry = attributes.getValue("current-country");
		subscription.type = attributes.getValue("subscription-type");
		subscription.initialFreeTrial = "1".equals(attributes.getValue("initialFreeTrial"));
		subscription.premiumProductId = attributes.getValue("premium-product-id");
	}

	public SubscriptionStatusListener(SubscriptionInfo subscription2) {
		subscription = subscription2;
	}
}
