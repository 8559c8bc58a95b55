/*
 * Builds a Bundle from the attributes of one XML element and shares it through three holders the
 * caller passes in. The order counter gives each bundle its position in parse order and advances
 * on every element. Only bundles with status 1 join the output list, but every bundle becomes the
 * current one, so listeners for nested elements can attach data to it.
 */
package app.service2;

import android.sax.StartElementListener;

import dates.DateFormats;
import logging.Logger;
import kotlin.jvm.internal.Ref;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

import org.xml.sax.Attributes;

public final class BundleParsingListener implements StartElementListener {
    public final Ref.ObjectRef bundle;
    public final Service service;
    /**
     * A running counter shared across elements; its starting value is whatever the caller put in
     * it.
     */
    public final Ref.IntRef order;
    public final List bundles;

    public BundleParsingListener(Ref.ObjectRef cidCollector, Service service, Ref.IntRef bundleCollector, List list) {
        this.bundle = cidCollector;
        this.service = service;
        this.order = bundleCollector;
        this.bundles = list;
    }

    @Override
    public final void start(Attributes attrs) {
        Ref.ObjectRef bundle = this.bundle;
        Service service = this.service;
        Ref.IntRef order = this.order;
        List bundles = this.bundles;
        // A null attribute set creates nothing and leaves the current bundle and the counter
        // unchanged.
        if (attrs != null) {
            long serviceId = service.serviceId;
            Bundle bundle2 = new Bundle();
            bundle2.serviceId = serviceId;
            bundle2.productId = attrs.getValue("product-id");
            bundle2.appProductId = attrs.getValue("app-product-id");
            bundle2.productName = attrs.getValue("product-name");
            try {
                // An unknown or missing type name makes valueOf throw; the exception is logged and
                // the bundle falls back to Undefined instead of failing the parse.
                String value = attrs.getValue("product-type");
                bundle2.productType = Bundle.ProductType.valueOf(value);
            } catch (Exception e) {
                Logger.instance.d(e);
                bundle2.productType = Bundle.ProductType.Undefined;
            }
            // Value and unit are joined as text, so "1" and "Month" give "1Month"; a missing part
            // is joined in as the text "null".
            bundle2.issueDateFrom = attrs.getValue("issue-date-from") + attrs.getValue("issue-date-from-type");
            bundle2.issueDateTo = attrs.getValue("issue-date-to") + attrs.getValue("issue-date-to-type");
            // Unlike the flag and status fields, this parse has no fallback, so a missing or
            // non-numeric issue-date-to throws out of start and no bundle is recorded.
            bundle2.periodLength = Integer.parseInt(attrs.getValue("issue-date-to"));
            bundle2.periodType = attrs.getValue("issue-date-to-type");
            bundle2.isFlexible = DateFormats.parseFlag(attrs.getValue("is-flexible"));
            bundle2.isRenewable = DateFormats.parseFlag(attrs.getValue("is-renewable"));
            bundle2.isRenewableInAppStore = DateFormats.parseFlag(attrs.getValue("is-renewable-in-appstore"));
            bundle2.isSubscription = DateFormats.parseFlag(attrs.getValue("is-subscription"));
            String value2 = attrs.getValue("bundle-start-date");
            try {
                // A start date that throws ParseException falls back to the current time.
                Date parse = DateFormats.dateFormat.parse(value2);
                bundle2.startDate = parse;
            } catch (ParseException e2) {
                bundle2.startDate = new Date();
            }
            bundle2.issuesLimit = DateFormats.parseIntOr(attrs.getValue("issues-limit"), 10, 0);
            bundle2.prepaidIssuesExpiredAfter = attrs.getValue("prepaid-issues-expired-after");
            bundle2.itunesProductId = attrs.getValue("itunes-product-id");
            bundle2.currency = attrs.getValue("currency");
            bundle2.bundlePrice = attrs.getValue("bundle-price");
            bundle2.status = DateFormats.parseIntOr(attrs.getValue("status"), 10, 0);
            bundle2.isUnlimited = DateFormats.parseFlag(attrs.getValue("is-unlimited"));
            // Post-increment: the bundle takes the current value and the counter then moves on, so
            // from 0 three elements get 0, 1 and 2, counting bundles the status check leaves out.
            bundle2.order = order.element++;
            if (bundle2.status == 1) {
                bundles.add(bundle2);
            }
            // Set even for bundles that are not listed, so nested elements still have a target.
            bundle.element = bundle2;
        }
    }
}
