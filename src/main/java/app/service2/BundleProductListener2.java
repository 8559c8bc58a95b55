/*
 * Turns one XML element into a UserBundleProduct, which is a BundleProduct built from name, flag,
 * price and period attributes, wrapped with the user's product id and subscription status. The
 * result is appended to the shared list and also left in the shared reference, so listeners for
 * nested elements can add to the product just parsed.
 */
package app.service2;

import android.sax.StartElementListener;

import com.evsanor.pressreader.android.core.purchase.BundleProduct;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import app.bundles.SubscriptionStatus;
import dates.DateFormats;
import logging.Logger;
import app.purchase2.UserBundleProduct;
import kotlin.jvm.internal.Ref;

import org.xml.sax.Attributes;

public final class BundleProductListener2 implements StartElementListener {
    public final List result;
    public final Ref.ObjectRef current;

    public BundleProductListener2(List list, Ref.ObjectRef cidCollector) {
        this.result = list;
        this.current = cidCollector;
    }

    @Override
    public final void start(Attributes attributes) {
        List result = this.result;
        Ref.ObjectRef current = this.current;
        // Both ids must be present and numeric; otherwise Integer.valueOf throws and nothing is
        // added.
        int intValue = Integer.valueOf(attributes.getValue("user-product-id")).intValue();
        int productId = Integer.valueOf(attributes.getValue("product-id")).intValue();
        String value = attributes.getValue("product-name");
        // Each flag is true only for the exact text "1"; a missing attribute reads as false.
        boolean isSubscription = "1".equals(attributes.getValue("is-subscription"));
        boolean isConsumable = "1".equals(attributes.getValue("is-consumable"));
        boolean isAutoRenewable = "1".equals(attributes.getValue("is-auto-renewable"));
        String value2 = attributes.getValue("formatted-bundle-price");
        int parseIntOr = DateFormats.parseIntOr(attributes.getValue("issue-date-to"), 10, 1);
        String value3 = attributes.getValue("issue-date-to-type");
        BundleProduct.Period period = new BundleProduct.Period(parseIntOr, value3);
        BundleProduct bundleProduct = new BundleProduct(productId, value, isSubscription, isConsumable, isAutoRenewable, value2, period);
        String value4 = attributes.getValue("status-name");
        // The status name must match a SubscriptionStatus constant exactly, or valueOf throws
        // before anything is added.
        SubscriptionStatus valueOf = SubscriptionStatus.valueOf(value4);
        UserBundleProduct userBundleProduct = new UserBundleProduct(intValue, bundleProduct, valueOf);
        // getIndex is negative when the attribute is absent, so renewDate stays unset; a date that
        // fails to parse is logged and also leaves it unset.
        if (attributes.getIndex("renew-date") >= 0) {
            try {
                // Locale.US makes the digits parse the same way whatever the device locale is.
                userBundleProduct.renewDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(attributes.getValue("renew-date"));
            } catch (ParseException e) {
                Logger.instance.d(e);
            }
        }
        result.add(userBundleProduct);
        current.element = userBundleProduct;
    }
}
