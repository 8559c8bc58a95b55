/*
 * Model of one purchasable bundle parsed from get-bundles, plus the store product and localized
 * price added once the app store answers. Its accessors derive values from the raw fields: numbers
 * are parsed from strings with 0 as the fallback, and title coverage is answered by walking the
 * newspapers list, where a cid of "all" stands for every title and some checks skip excluded
 * items. The term is mapped from periodType and periodLength onto a Period. Several methods are
 * aliases that return the same value under another name.
 */
package com.evsanor.pressreader.android.core.catalog.bundles;

import app.catalog3.Publication;
import app.core.Period;

import com.evsanor.pressreader.android.iap.IapProduct;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** A product of get-bundles: its titles (newspapers), terms and price. */
public final class Bundle {
    /**
     * A new bundle starts as Undefined; isPerTitle counts both PerTitle and SingleIssue.
     */
    public enum ProductType {
        Undefined,
        Bundle,
        PerTitle,
        SingleIssue,
        Corporate,
        Trial,
        Free
    }

    public long serviceId;
    public String productId;
    public String appProductId;
    public String productName;
    public ProductType productType = ProductType.Undefined;
    public String issueDateFrom;
    public String issueDateTo;
    public int periodLength;
    public String periodType;
    public boolean isFlexible;
    public boolean isRenewable;
    public boolean isRenewableInAppStore;
    public boolean isSubscription;
    public Date startDate;
    public int issuesLimit;
    public String prepaidIssuesExpiredAfter;
    public String itunesProductId;
    public String currency;
    public String bundlePrice;
    /**
     * Only 1 makes the bundle available in isAvailableOn; other values are not told apart here.
     */
    public int status;
    public boolean isUnlimited;
    public int order;
    /**
     * True by default, so isHidden is false unless the source clears this flag.
     */
    public boolean isStandalone = true;
    /**
     * Final, mutable lists handed to callers through getNewspaperInfos; the title checks and
     * getCid read them as they are at call time.
     */
    public final ArrayList<NewspaperBundleInfo> newspapers = new ArrayList<>();
    public final ArrayList<Publication> publications = new ArrayList<>();
    /** Set only where the user's eligibility for this bundle is known; false until then. */
    public boolean isEligible;
    /** The store's product and its formatted price, once the store answered. */
    public IapProduct iapProduct;
    public String localizedPrice;

    public String getProductId() {
        return productId;
    }

    public String productId() {
        return productId;
    }

    /** The numeric bundle id (the product id), 0 when it is not a number. */
    public int getId() {
        // Example: "42" gives 42, while null and "4a" both give 0, the latter through the caught
        // NumberFormatException.
        try {
            return productId != null ? Integer.parseInt(productId) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getTitle() {
        return productName;
    }

    public String getCurrency() {
        return currency;
    }

    public ProductType getType() {
        return productType;
    }

    public int getSortOrder() {
        return order;
    }

    public float getPrice() {
        // Null and unparseable prices both read as 0; for example "4.99" gives 4.99f.
        if (bundlePrice == null) {
            return 0f;
        }
        try {
            return Float.parseFloat(bundlePrice);
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    public float price() {
        return getPrice();
    }

    public String getDisplayPrice() {
        return localizedPrice;
    }

    public List<NewspaperBundleInfo> getNewspaperInfos() {
        return newspapers;
    }

    public List<String> getProductCids() {
        // Collects cids in list order, including "all" and excluded items, so the result may name
        // titles the bundle does not cover.
        ArrayList<String> cids = new ArrayList<>();
        for (NewspaperBundleInfo info : newspapers) {
            cids.add(info.cid);
        }
        return cids;
    }

    public List<String> cids() {
        return getProductCids();
    }

    /** The title of a single-title bundle, else null. */
    public String getCid() {
        // isSingle guarantees exactly one item that is not "all", so get(0) cannot fail here.
        return isSingle() ? newspapers.get(0).cid : null;
    }

    public boolean containsAnyCid(String... cids) {
        // An "all" item matches any query, even when excluded and even with no cids passed;
        // otherwise a null cid never matches.
        for (NewspaperBundleInfo info : newspapers) {
            if ("all".equals(info.cid)) {
                return true;
            }
            for (String cid : cids) {
                if (cid != null && cid.equals(info.cid)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The bundle's "all" item stands for every title. */
    public boolean coversAllTitles() {
        for (NewspaperBundleInfo info : newspapers) {
            // An excluded "all" item does not count.
            if ("all".equals(info.cid) && !info.excluded) {
                return true;
            }
        }
        return false;
    }

    /** Whether one of the titles is listed in the bundle and not excluded from it. */
    public boolean coversAny(String... cids) {
        for (NewspaperBundleInfo info : newspapers) {
            for (String cid : cids) {
                // Unlike containsAnyCid, "all" has no special meaning here: it matches only when
                // "all" itself is passed.
                if (!info.excluded && cid != null && cid.equals(info.cid)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean includesAny(String... cids) {
        return containsAnyCid(cids);
    }

    public String getBundleId() {
        return productId;
    }

    /** Active and started by now. */
    public boolean isAvailable() {
        return isAvailableOn(new Date());
    }

    /** The term of a trial bundle; other bundles have no trial. */
    public Period getTrialPeriod() {
        // For a trial the Period comes from getPeriod, e.g. periodType "D" with length 1 gives
        // Daily.
        return isTrial() ? getPeriod() : null;
    }

    /** The titles the bundle covers, comma-separated. */
    public String getDescription() {
        StringBuilder sb = new StringBuilder();
        for (NewspaperBundleInfo info : newspapers) {
            if (info.title != null && !info.excluded) {
                // Titles A, B (excluded) and C give "A, C"; null titles are skipped, and the
                // separator goes in only after the first title.
                sb.append(sb.length() > 0 ? ", " : "").append(info.title);
            }
        }
        return sb.toString();
    }

    public boolean isSingle() {
        // A lone "all" item counts as a multi-title bundle, so getCid returns null for it.
        return newspapers.size() == 1 && !"all".equals(newspapers.get(0).cid);
    }

    public boolean isPerTitle() {
        return productType == ProductType.PerTitle || productType == ProductType.SingleIssue;
    }

    public boolean isSingleIssue() {
        return productType == ProductType.SingleIssue;
    }

    public boolean isCorporate() {
        return productType == ProductType.Corporate;
    }

    public boolean isTrial() {
        return productType == ProductType.Trial;
    }

    public boolean isFree() {
        return productType == ProductType.Free;
    }

    public boolean isSubscriptionOnly() {
        return isSubscription && !isFlexible;
    }

    /** A bundle of a group is offered through its group, not on its own. */
    public boolean isHidden() {
        return !isStandalone;
    }

    /** Active, and started by the given date (null: any date). */
    public boolean isAvailableOn(Date date) {
        // A null startDate means no start limit; a date equal to startDate already counts, since
        // only dates before it fail.
        return status == 1 && (date == null || startDate == null || !date.before(startDate));
    }

    /** The term as a Period, from issue-date-to and its type (D, W, M or Y). */
    public Period getPeriod() {
        // Case is ignored, so "m" works like "M"; a null type becomes "" and falls to the default
        // branch.
        String type = periodType == null ? "" : periodType.toUpperCase();
        switch (type) {
            case "D":
                return periodLength == 1 ? Period.Daily : Period.Irregular;
            case "W":
                return periodLength == 1 ? Period.Weekly : periodLength == 2 ? Period.BiWeekly : Period.Irregular;
            case "Y":
                // Terms of more than two years fall back to Months, e.g. "Y" with length 3.
                return periodLength == 1 ? Period.Yearly : periodLength == 2 ? Period.BiYearly : Period.Months;
            case "M":
                // Examples: length 3 gives Quarterly, length 12 Yearly and length 5 Months.
                switch (periodLength) {
                    case 1:
                        return Period.Monthly;
                    case 2:
                        return Period.BiMonthly;
                    case 3:
                        return Period.Quarterly;
                    case 6:
                        return Period.HalfYearly;
                    case 12:
                        return Period.Yearly;
                    case 24:
                        return Period.BiYearly;
                    default:
                        return Period.Months;
                }
            default:
                // For any other or missing type, subscriptions get Irregular and others OneOff.
                return isSubscription ? Period.Irregular : Period.OneOff;
        }
    }

    /** The term in months (years count twelve); 0 for terms in days or weeks. */
    public int getMonths() {
        String type = periodType == null ? "" : periodType.toUpperCase();
        // Example: "Y" with length 2 gives 24, "M" with 3 gives 3 and "W" gives 0.
        return "M".equals(type) ? periodLength : "Y".equals(type) ? periodLength * 12 : 0;
    }
}
