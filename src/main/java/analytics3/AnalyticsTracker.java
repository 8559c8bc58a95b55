/*
 * Declares the analytics contract that app screens call, with one method per event or user
 * attribute and the value types those calls carry. Five default methods turn the reader screen's
 * events into calls on abstract members: openIssue goes to setUserProfile, trackIssueOpened to
 * trackUserUpdate, trackArticleOpened to trackSectionSelect, trackPageChanged to setUserPlan and
 * trackIssueDetails to trackArticleView. An implementation therefore only has to supply the
 * abstract members, and showIssueOpenPrompt does nothing unless it is overridden. PurchaseItem is
 * an immutable value with field-by-field equality, and most of the enums map each constant to the
 * string reported for it.
 */
package analytics3;

import android.app.Activity;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

import app.catalog3.Publication;

import app.catalog.Article;

import app.library3.IssueItem;

import kotlin.jvm.internal.Intrinsics;

/**
 * A concrete tracker must implement every abstract member, and it can override the default methods
 * to report the reader's events another way.
 */
public interface AnalyticsTracker {
    void flushEvents();

    // The reader's events, as the reader screen reports them; each is one of the events below.

    /** An issue was opened in the reader (counted once per open). */
    default void openIssue(Activity activity, IssueItem issue) {
        // The activity is dropped here, so only the issue reaches setUserProfile.
        setUserProfile(issue);
    }

    /** The reader shows an issue's pages (the replica view). */
    default void trackIssueOpened(Activity activity, IssueItem issue) {
        // Both arguments pass to trackUserUpdate unchanged, so overriding trackUserUpdate also
        // changes what a replica-view open reports.
        trackUserUpdate(activity, issue);
    }

    /** The reader opened an article's text. */
    default void trackArticleOpened(Activity activity, Article article) {
        // The article is handed over as trackSectionSelect's section parameter.
        trackSectionSelect(activity, article);
    }

    /** The reader moved to another page of the issue. */
    default void trackPageChanged(IssueItem issue) {
        // This method has no activity parameter, so the event goes to setUserPlan, which takes
        // only the issue.
        setUserPlan(issue);
    }

    /** The reader opened the details of the issue's publication. */
    default void trackIssueDetails(Activity activity, Publication publication) {
        // This is the only call made here, so overriding trackArticleView changes this event too.
        trackArticleView(activity, publication);
    }

    /**
     * The reader has opened its tenth issue (it tells this once). Back ends that run in-app prompts
     * may show one here; the others record nothing.
     */
    default void showIssueOpenPrompt() {
    }

    void resetSession();

    void trackEvent(String key, String value);

    void trackScreenView(Activity activity);

    void trackPublicationOpen(Publication publication);

    void trackLaunch();

    void setUserProperty(String key, boolean value);

    void trackSelection(String selection);

    void trackActivityDestroy(Activity activity);

    void trackPaywallDismiss();

    void trackScreenNamed(Activity activity, String name);

    void trackError(String type, String message);

    void trackScreenLeave(Activity activity);

    void trackActivityEnter(Activity activity);

    void trackPageView(Activity activity, String title, String url);

    void trackSessionStart();

    void trackSignIn(Activity activity);

    void trackNotification(NotificationState state);

    void trackActivityCreate(Activity activity);

    void trackActivityStart(Activity activity);

    void trackSubscription(String subscriptionId, String productId, Article sku, Article actionName, boolean value);

    void trackLink(String url);

    void setUserId(String userProfile);

    void trackArticleView(Activity activity, Publication publication);

    void trackPremiumPrompt(Feature2 feature, PaywallAction action, Tab tab);

    void trackPaywallOpen(Activity activity);

    void trackRefresh(Activity activity);

    void trackPurchaseRestore();

    void trackUser(IssueItem issue);

    void trackCampaign(String title, String content, String type, String campaignId);

    void trackSectionSelect(Activity activity, Article section);

    void trackRevenue(double revenue, String skuDetails);

    void trackPurchaseStart(Article purchaseAttempt);

    void trackContentView(ContentType type, String title);

    void clearUser();

    void trackSectionOpen(Activity activity, String title, Section2 section);

    void trackUserUpdate(Activity activity, IssueItem profile);

    void setOptIn(boolean value);

    void trackTabSelect(Activity activity, String selection);

    void trackArticleOpen(Activity activity, Publication publication);

    void trackService(String title, Service service);

    void trackCollectionView(Activity activity, Collection collection);

    void trackOnboardingComplete();

    void trackPurchase(PurchaseItem purchase, Publication publication);

    void trackAppOpen();

    void trackPurchaseSuccess(Activity activity, Article action);

    void onSessionEnd();

    void setUserPlan(IssueItem issue);

    void setUserProfile(IssueItem profile);

    void trackUserSync(Activity activity, IssueItem profile);

    void trackShareStart();

    void trackDownload(String type, String category, DownloadEvent action);

    void trackDownloadResult(boolean count, String uri, String description, DownloadEvent action);

    void trackActivityResume(Activity activity);

    void setArticleRead(Publication article, boolean value);

    void trackActivityPause(Activity activity);

    void setPageNumber(int pageNumber);

    void trackSearch(String query);

    void setAnalyticsEnabled(boolean value);

    void trackActivityStop(Activity activity);

    void trackAppClose();

    void trackArticleSave(Publication article);

    void trackLogout();

    /**
     * Immutable purchase record: every field is final and set once in the constructor, so equal
     * instances stay equal and can serve as map keys.
     */
    public final class PurchaseItem {
        public final String itemId;
        public final String itemName;
        public final PurchaseType itemCategory;
        public final double price;
        public final String currency;
        public final int quantity;
        public final double value;
        public final boolean isPremium;

        /**
         * itemId, itemName, itemCategory and currency must be non-null, or checkNotNullParameter
         * throws before any field is set. priceValue and revenueValue are stored separately with
         * no check that they agree, and quantity is always 1 because no parameter sets it.
         */
        public PurchaseItem(String itemId, String itemName, PurchaseType itemCategory, double priceValue, String currency, double revenueValue, boolean isPremium2) {
            Intrinsics.checkNotNullParameter(itemId, "itemId");
            Intrinsics.checkNotNullParameter(itemName, "itemName");
            Intrinsics.checkNotNullParameter(itemCategory, "itemCategory");
            Intrinsics.checkNotNullParameter(currency, "currency");
            this.itemId = itemId;
            this.itemName = itemName;
            this.itemCategory = itemCategory;
            this.price = priceValue;
            this.currency = currency;
            this.quantity = 1;
            this.value = revenueValue;
            this.isPremium = isPremium2;
        }

        /**
         * Fields appear in declaration order, and the doubles go through string concatenation, so
         * a price of 5 prints as 5.0.
         */
        public String toString() {
            return "PurchaseItem(itemId=" + this.itemId + ", itemName=" + this.itemName + ", itemCategory=" + this.itemCategory + ", price=" + this.price + ", currency=" + this.currency + ", quantity=" + this.quantity + ", value=" + this.value + ", isPremium=" + this.isPremium + ')';
        }

        /**
         * Folds the fields in declaration order, adding each hash to the running total and then
         * multiplying by 31: a total of 2 and a next hash of 3 give (3 + 2) * 31 = 155. Overflow
         * wraps silently. Double.hashCode agrees with Double.equals, which keeps this consistent
         * with equals.
         */
        public int hashCode() {
            int result = this.itemId.hashCode() * 31;
            result = (this.itemName.hashCode() + result) * 31;
            result = (this.itemCategory.hashCode() + result) * 31;
            result = (Double.hashCode(this.price) + result) * 31;
            result = (this.currency.hashCode() + result) * 31;
            result = (this.quantity + result) * 31;
            result = (Double.hashCode(this.value) + result) * 31;
            // isPremium adds 1 or 0 after the final multiply.
            return result + (this.isPremium ? 1 : 0);
        }

        /**
         * Checks the same eight fields as hashCode and stops at the first difference.
         */
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof PurchaseItem)) {
                return false;
            }
            PurchaseItem it = (PurchaseItem) o;
            if (!Intrinsics.areEqual(this.itemId, it.itemId)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.itemName, it.itemName)) {
                return false;
            }
            // itemCategory is an enum constant, so comparing references is enough.
            if (this.itemCategory != it.itemCategory) {
                return false;
            }
            // Boxing makes Intrinsics.areEqual use Double.equals, so NaN equals NaN while 0.0 and
            // -0.0 differ, unlike with ==. The value field below is compared the same way.
            if (!Intrinsics.areEqual(Double.valueOf(this.price), Double.valueOf(it.price))) {
                return false;
            }
            if (!Intrinsics.areEqual(this.currency, it.currency)) {
                return false;
            }
            if  (this.quantity != it.quantity) {
                return false;
            }
            if (!Intrinsics.areEqual(Double.valueOf(this.value), Double.valueOf(it.value))) {
                return false;
            }
            return this.isPremium == it.isPremium;
        }
    }

    /**
     * Each constant reports a lowercase string through getValue rather than its name.
     */
    public enum NotificationState {
        PRESENTED("presented"),
        ALLOWED("allowed"),
        DENIED("denied");

        private final String value;

        NotificationState(String str) {
            this.value = str;
        }

        public final String getValue() {
            return this.value;
        }
    }

    /**
     * Each string is the constant's name in lowercase, so DOWNLOADED_ISSUE reports
     * downloaded_issue.
     */
    public enum DownloadEvent {
        DOWNLOADED_ARTICLE("downloaded_article"),
        DOWNLOADED_ISSUE("downloaded_issue"),
        SETTINGS("settings");

        private final String value;

        DownloadEvent(String str) {
            this.value = str;
        }

        public final String getValue() {
            return this.value;
        }
    }

    /**
     * The only enum here without a string of its own.
     */
    public enum ContentType {
        Article,
        Issue,
        Comment,
        Campaign
    }

    /**
     * The reported string can differ from the constant name: OnboardingInterest reports Onboarding
     * Interests and Newspaper reports Issue replica.
     */
    public enum Section2 {
        ForYou("For You"),
        Publications("Publications"),
        OnboardingInterest("Onboarding Interests"),
        Newspaper("Issue replica");

        private final String value;

        Section2(String eventName) {
            this.value = eventName;
        }

        public final String getValue() {
            return this.value;
        }
    }

    /**
     * ForYou and Publications report the same strings as the Section2 constants with the same
     * names.
     */
    public enum Tab {
        ForYou("For You"),
        Publications("Publications"),
        Accounts("Accounts");

        private final String value;

        Tab(String str) {
            this.value = str;
        }

        public final String getValue() {
            return this.value;
        }
    }

    /**
     * The strings are lowercase with underscores, so SingleCopy reports single_copy.
     */
    public enum PurchaseType {
        Subscription("subscription"),
        SingleCopy("single_copy"),
        Unknown("unknown");

        private final String value;

        PurchaseType(String str) {
            this.value = str;
        }

        public final String getValue() {
            return this.value;
        }
    }

    public enum PaywallAction {
        Close("close"),
        Proceed("proceed"),
        Presented("presented");

        private final String value;

        PaywallAction(String str) {
            this.value = str;
        }

        public final String getValue() {
            return this.value;
        }
    }

    /**
     * These strings are title case with spaces, such as HotSpot Services for HotSpotServices.
     */
    public enum Feature2 {
        PremiumTrial("Premium Trial"),
        HotSpotServices("HotSpot Services"),
        Personalization("Personalization"),
        PersonalizationCompleted("Personalization Completed"),
        Books("Books");

        private final String value;

        Feature2(String str) {
            this.value = str;
        }

        public final String getValue() {
            return this.value;
        }
    }
}
