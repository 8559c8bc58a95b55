/*
 * Turns each EventTracker call into a named event whose parameters are converted to strings, adds
 * this tracker's user properties, and sends the result to the EventLogger singleton under the
 * table name given at construction, flushing straight away. Screen-style calls go through
 * trackScreenView, so they are all logged as "screen_view" and differ only in screen_name and
 * screen_class. Several interface methods only check their arguments or have empty bodies, so they
 * log nothing. The constructor fills userProperties before it subscribes to bus events, and every
 * later logEvent call reads that shared map.
 */
package app.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.Intrinsics;

import app.bus.EventBus;

import app.catalog.Article;
import app.catalog3.Publication;
import app.catalog3.Publication.PublicationKind;
import app.library3.IssueItem;

import app.eventlog.EventLogger;

import events.NetworkEvent;
import app.events.ServicesChangedEvent;

import app.tracking.EventTracker;
import analytics3.AnalyticsTracker.Feature2;
import analytics3.AnalyticsTracker.ContentType;
import analytics3.AnalyticsTracker.DownloadEvent;
import analytics3.AnalyticsTracker.NotificationState;
import analytics3.AnalyticsTracker.PaywallAction;
import analytics3.AnalyticsTracker.PurchaseItem;
import analytics3.AnalyticsTracker.Section2;
import analytics3.AnalyticsTracker.Tab;

import app.ui.callbacks.ActionConsumer;

import app.util.Bundles;
import app.util.Maps;

import kotlin.Pair;

import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;

public final class AnalyticsTracker implements EventTracker {
    public final Context context;
    public final EventSender eventSender = new EventSender();
    /**
     * Table that EventLogger.log writes every event of this tracker into.
     */
    public final String tableName;
    /**
     * Holds "auth0" and "app_name" after construction and is merged into every event, so each
     * logged row carries the user id and app label.
     */
    public final LinkedHashMap userProperties = new LinkedHashMap();

    /**
     * An inner (non-static) class, so logEvent can reach the enclosing tracker's userProperties
     * and tableName through AnalyticsTracker.this.
     */
    public final class EventSender {
        /**
         * Builds one flat string map per event: bundle entries first, then user properties, then
         * the event name under "name". The map is logged and flushed before the method returns.
         */
        public final void logEvent(String str, Bundle bundle) {
            Map map;
            Iterable iterable;
            // A null bundle, or a null key set, gives an empty parameter map, so the event carries
            // only user properties and the name.
            if (bundle == null || (iterable = bundle.keySet()) == null) {
                map = new LinkedHashMap();
            } else {
                int capacity = Maps.capacityFor(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                // The map is sized from the key count but never below the default capacity of 16.
                Map linkedHashMap = new LinkedHashMap(capacity < 16 ? 16 : capacity);
                for (Object next : iterable) {
                    // String.valueOf turns every value into text, for example Integer 3 into "3",
                    // and a missing or null value into "null".
                    linkedHashMap.put((String) next, String.valueOf(bundle.get((String) next)));
                }
                map = linkedHashMap;
            }
            EventLogger eventLogger = EventLogger.getInstance();
            // Kotlin's plus builds a new map in which the right-hand entries win, so a bundle key
            // equal to "auth0" or "app_name" is replaced by the user property.
            Map merged = MapsKt.plus(map, AnalyticsTracker.this.userProperties);
            Pair namePair = new Pair("name", str);
            Map event;
            if (merged.isEmpty()) {
                event = Maps.of(namePair);
            } else {
                Map copy = new LinkedHashMap(merged);
                // "name" is put last, so it overwrites any parameter or user property that uses
                // the same key.
                copy.put("name", str);
                event = copy;
            }
            eventLogger.log(AnalyticsTracker.this.tableName, event);
            // Flushes after every single event instead of batching, so each tracking call writes
            // through to the logger at once.
            EventLogger.getInstance().flush();
        }
    }

    public AnalyticsTracker(Context context, String str) {
        // Only tableName is null-checked; context is dereferenced later when initUserProperties
        // reads the app label.
        Intrinsics.checkNotNullParameter(str, "tableName");
        this.context = context;
        this.tableName = str;
        // User properties must be in place before the bus subscriptions below, because any event
        // logged from then on merges them in.
        initUserProperties();
        // The consumers are given this tracker and the tag 2; the returned subscriptions are not
        // kept, so they stay active while the bus holds them.
        EventBus.INSTANCE.listen(NetworkEvent.class).subscribe(new connection.NetworkEventConsumer(this, 2));
        EventBus.INSTANCE.listen(ServicesChangedEvent.class).subscribe(new ActionConsumer(this, 2));
    }

    @Override
    public final void trackMySubscriptionsScreen(Activity activity) {
        // Screen name "My Subscription" with screen class "PR_MySubscriptions".
        trackScreenView("My Subscription", "PR_MySubscriptions");
    }

    @Override
    public final void trackFreeTrialScreen(Activity activity) {
        // Passes no screen class, so only the screen name identifies this view.
        trackScreenView("screen_free_trial", null);
    }

    @Override
    public final void trackBanner(Feature2 card, PaywallAction action, Tab context) {
        Intrinsics.checkNotNullParameter(card, "card");
        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(context, "context");
        // Each of the three enum-like arguments is logged through getValue, not through its
        // constant name.
        this.eventSender.logEvent("PR_Banner", Bundles.of(new Pair("card", card.getValue()), new Pair("action", action.getValue()), new Pair("context", context.getValue())));
    }

    @Override
    public final void trackPublicationDetailsScreen(Activity activity) {
        trackScreenView("screen_explore_publication_details", null);
    }

    @Override
    public final void trackSupplementScreen(Activity activity) {
        trackScreenView("screen_explore_supplement_screen", null);
    }

    @Override
    public final void trackIssueDateChanged(int i) {
        // The age is boxed as an Integer here and becomes its decimal text in logEvent, for
        // example 2 becomes "2".
        this.eventSender.logEvent("PR_Issue_Date_Changed", Bundles.of(new Pair("age", Integer.valueOf(i))));
    }

    @Override
    public final void trackMainMenuSelection(String str) {
        this.eventSender.logEvent("PR_Main_Menu", Bundles.of(new Pair("selection", str)));
    }

    /**
     * Empty body: no event is logged for app launch.
     */
    @Override
    public final void trackAppLaunch() {
    }

    @Override
    public final void trackArticleOpened(Article article) {
        // Only checks the article for null; no event is logged.
        Intrinsics.checkNotNullParameter(article, "article");
    }

    @Override
    public final void trackAppBackground() {
    }

    @Override
    public final void trackSignInScreen(Activity activity) {
        trackScreenView("screen_auth_sign_in", null);
    }

    @Override
    public final void trackListenScreen(Activity activity, Publication publication) {
        Intrinsics.checkNotNullParameter(activity, "context");
        // Builds the screen name from the publication's effective CID, for example "Listen to "
        // followed by that value; the activity is only null-checked.
        trackScreenView("Listen to " + publication.getEffectiveCid(), "PR_Listen");
    }

    @Override
    public final void trackWifiOnlyChanged(boolean z) {
    }

    @Override
    public final void trackPushNotificationsChanged(boolean z) {
    }

    @Override
    public final void trackDownload(String str, String str2, DownloadEvent type) {
    }

    @Override
    public final void trackLogout() {
    }

    @Override
    public final void trackAllPaymentOptions() {
        // A null bundle means the event holds only the name and the user properties.
        this.eventSender.logEvent("PR_All_Payment_Options", null);
    }

    @Override
    public final void trackNavigation(String from, String to) {
        // Both ends are null-checked, but no navigation event is logged.
        Intrinsics.checkNotNullParameter(from, "from");
        Intrinsics.checkNotNullParameter(to, "to");
    }

    @Override
    public final void trackDownloadedScreen(Activity activity) {
        trackScreenView("Downloaded", "PR_Downloaded");
    }

    @Override
    public final void trackFavoriteAdded(Publication publication) {
        // The "title" parameter is filled from getEffectiveCid, not from a title field.
        this.eventSender.logEvent("PR_Favorite_Added", Bundles.of(new Pair("title", publication.getEffectiveCid())));
    }

    @Override
    public final void trackSignUp(String str) {
        this.eventSender.logEvent("sign_up", Bundles.of(new Pair("method", str)));
    }

    @Override
    public final void trackSplashScreen(Activity activity) {
        trackScreenView("screen_splash", null);
    }

    @Override
    public final void trackSettingChanged(String str, boolean z) {
    }

    @Override
    public final void trackIssueDownloaded(IssueItem issueItem) {
    }

    /**
     * Always sends ten parameters; any publication data that is missing becomes an empty string,
     * so the keys are present even when the publication is null.
     */
    @Override
    public final void trackAddToCart(PurchaseItem item, Publication publication) {
        EventSender eventSender = this.eventSender;
        Pair[] pairArr = new Pair[10];
        pairArr[0] = new Pair("item_id", item.itemId);
        pairArr[1] = new Pair("item_name", item.itemName);
        pairArr[2] = new Pair("item_category", item.itemCategory.getValue());
        pairArr[3] = new Pair("price", item.price);
        pairArr[4] = new Pair("currency", item.currency);
        pairArr[5] = new Pair("quantity", item.quantity);
        pairArr[6] = new Pair("value", item.value);
        String str = "";
        String cid;
        // A null publication or a null cid both give "" for content_id.
        if (publication == null || (cid = publication.cid) == null) {
            cid = "";
        }
        pairArr[7] = new Pair("content_id", cid);
        // content_name uses getEffectiveCid, while content_id above uses the raw cid field, so the
        // two can differ.
        String contentName = publication != null ? publication.getEffectiveCid() : null;
        pairArr[8] = new Pair("content_name", contentName == null ? "" : contentName);
        // content_category falls back to "" when the publication, its kind or the kind's analytics
        // name is null. For example, a null publication yields "", "", "" for the three content
        // fields.
        if (publication != null) {
            PublicationKind publicationKind = publication.kind;
            if (publicationKind != null) {
                String analyticsName = publicationKind.getAnalyticsName();
                if (analyticsName != null) {
                    str = analyticsName;
                }
            }
        }
        pairArr[9] = new Pair("content_category", str);
        eventSender.logEvent("add_to_cart", Bundles.of(pairArr));
    }

    @Override
    public final void trackStoriesNavigation(String action, String swipeDirection, Article article, Article article2, boolean isHtmlActivity) {
        String str;
        String str2;
        // Only the exact string "swipe" selects the swipe event; any other action, including null,
        // logs as navigation.
        String str3 = Intrinsics.areEqual(action, "swipe") ? "BE_Stories_Swipe" : "BE_Stories_Navigate";
        // Picks the section source in a fixed order: feed name, then first collection, then first
        // collection name, and "Online stories" when all of these are absent.
        if (article.getFeedName() != null) {
            str = article.getFeedName();
        } else if (!article.collections.isEmpty()) {
            HashSet collections = article.collections;
            Intrinsics.checkNotNullExpressionValue(collections, "article.collections");
            // The collections are a HashSet, so "first" is whichever element the set iterates
            // first, not a defined ordering.
            str = (String) CollectionsKt.first(collections);
        } else {
            HashSet hashSet = article.collectionNames;
            // A null or empty collectionNames set falls back to "Online stories".
            if (!(hashSet != null && (hashSet.isEmpty() ^ true))) {
                str = "Online stories";
            } else {
                HashSet hashSet2 = article.collectionNames;
                Intrinsics.checkNotNullExpressionValue(hashSet2, "article.mCollectionNames");
                str = (String) CollectionsKt.first(hashSet2);
            }
        }
        // The view label is chosen by the activity type: the HTML activity maps to "Replicate text
        // view" and every other caller to "RSS feed".
        if (isHtmlActivity) {
            str2 = "Replicate text view";
        } else {
            if (isHtmlActivity) {
                throw new NoWhenBranchMatchedException();
            }
            str2 = "RSS feed";
        }
        // Example: feed "Sports" from a non-HTML activity gives section name "Sports - RSS feed";
        // the key itself contains a space.
        this.eventSender.logEvent(str3, Bundles.of(new Pair("direction", swipeDirection), new Pair("section name", str + " - " + str2)));
    }

    @Override
    public final void trackSignInForm() {
        this.eventSender.logEvent("PR_Signin_Form", null);
    }

    @Override
    public final void trackOnboardingCompleted() {
    }

    @Override
    public final void trackNotificationAction(NotificationState action) {
        Intrinsics.checkNotNullParameter(action, "action");
    }

    @Override
    public final void trackOnboardingSkipped() {
    }

    @Override
    public final void trackWelcomeScreen(Activity activity) {
        trackScreenView("screen_welcome", null);
    }

    @Override
    public final void trackSignUpScreen() {
        trackScreenView("screen_auth_sign_up", null);
    }

    @Override
    public final void trackSearchActivated(Activity context, String term) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(term, "term");
        // Only the term is sent; the activity is null-checked and not otherwise used.
        this.eventSender.logEvent("PR_Search_Activated", Bundles.of(new Pair("term", term)));
    }

    @Override
    public final void trackSettingsSection(String section) {
        Intrinsics.checkNotNullParameter(section, "section");
        // Example: section "Privacy" is logged as screen "Section - Privacy" with class
        // "PR_Settings".
        trackScreenView("Section - " + section, "PR_Settings");
    }

    @Override
    public final void trackIssueOpened(IssueItem issueItem) {
    }

    @Override
    public final void trackArticleTextScreen(Activity context, Article article) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(article, "article");
        // The article slug serves directly as the screen name, and a null slug fails the check
        // below.
        String buildSlug = article.buildSlug();
        Intrinsics.checkNotNullExpressionValue(buildSlug, "article.slug");
        trackScreenView(buildSlug, "PR_Article_Text");
    }

    @Override
    public final void trackFavoriteRemoved(Publication publication) {
        this.eventSender.logEvent("PR_Favorite_Removed", Bundles.of(new Pair("title", publication.getEffectiveCid())));
    }

    /**
     * Called from the constructor. A later call overwrites both keys in place (LinkedHashMap keeps
     * their original position), which picks up a changed default-service user.
     */
    public final void initUserProperties() {
        Service service = app.core.Services.getDefaultService();
        String userId;
        // With no default service, or a service with no user id, "auth0" is set to "" rather than
        // left out.
        if (service == null || (userId = service.getUserId()) == null) {
            userId = "";
        }
        this.userProperties.put("auth0", userId);
        LinkedHashMap linkedHashMap = this.userProperties;
        // The app label comes from resources, so the context must be non-null at construction.
        String string = this.context.getString(R.string.app_label);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.app_label)");
        linkedHashMap.put("app_name", string);
    }

    @Override
    public final void trackLogin(String str, Service service) {
        Intrinsics.checkNotNullParameter(str, "method");
        Intrinsics.checkNotNullParameter(service, "service");
        // The service is null-checked, but only the login method is logged.
        this.eventSender.logEvent("login", Bundles.of(new Pair("method", str)));
    }

    @Override
    public final void trackSearchResultsScreen(Activity activity, String str, Section2 section) {
        Intrinsics.checkNotNullParameter(section, "contextName");
        // Example: term "cats" gives screen "Search Results for cats (…)", with the section's
        // getValue between the parentheses.
        trackScreenView("Search Results for " + str + " (" + section.getValue() + ')', "PR_Search");
    }

    @Override
    public final void trackRegistrationWall() {
    }

    @Override
    public final void trackDownloadFlow(boolean z, String str, String str2, DownloadEvent flowType) {
        // Only checks flowType for null; no download flow event is logged.
        Intrinsics.checkNotNullParameter(flowType, "flowType");
    }

    @Override
    public final void trackCustomEvent(String str, String str2) {
    }

    @Override
    public final void trackError(String str) {
    }

    @Override
    public final void trackLatestNewsScreen(Activity activity) {
        trackScreenView("screen_home_latest_news", null);
    }

    @Override
    public final void trackAccountsScreen(Activity activity) {
        trackScreenView("Accounts", "PR_Accounts");
    }

    @Override
    public final void trackSearchDropdownClicked(Activity context, String type, String term) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(term, "term");
        // Logs the term under "name", which logEvent overwrites with the event name; the type is
        // logged as given.
        this.eventSender.logEvent("PR_Search_Dropdown_Clicked", Bundles.of(new Pair("type", type), new Pair("name", term)));
    }

    @Override
    public final void trackShare(ContentType content, String title) {
        Intrinsics.checkNotNullParameter(content, "content");
        Intrinsics.checkNotNullParameter(title, "title");
        // Unlike the other enum arguments, the content type is logged through name(), the
        // constant's declared name.
        this.eventSender.logEvent("PR_Shared", Bundles.of(new Pair("content", content.name()), new Pair("title", title)));
    }

    @Override
    public final void trackIssueOrderScreen(Activity activity, Publication publication) {
        Intrinsics.checkNotNullParameter(publication, "newspaper");
        // Screen name is "Order " followed by the publication's effective CID.
        trackScreenView("Order " + publication.getEffectiveCid(), "PR_Issue_Order");
    }

    @Override
    public final void trackExpiredFreeTrialScreen(Activity activity) {
        trackScreenView("screen_expired_free_trial", null);
    }

    @Override
    public final void trackSignUpForm() {
        this.eventSender.logEvent("PR_Signup_Form", null);
    }

    @Override
    public final void trackIssueDeleted(IssueItem issueItem) {
    }

    @Override
    public final void trackCatalogScreen(Activity activity, String str) {
        // The caller's string is used as the screen name without change.
        trackScreenView(str, "PR_Catalog");
    }

    @Override
    public final void trackReplicaScreen(Activity context, IssueItem newspaper) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(newspaper, "newspaper");
        // The issue's share id is used as the screen name; the check below throws if it is null.
        String slug = newspaper.getMetadata().getShareId();
        Intrinsics.checkNotNullExpressionValue(slug, "newspaper.issue.slug");
        Bundles.of(new Pair("date", newspaper.getMetadata().getDate().getTime()));
        trackScreenView(slug, "PR_Replica");
    }

    @Override
    public final void trackSubscriptionWall() {
    }

    @Override
    public final void trackAuthAction(String action, String authItem, String authType, String path) {
    }

    @Override
    public final void trackCommentsScreen(Activity context, Article article) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(article, "article");
        trackScreenView("Comments list for " + article.buildSlug(), "PR_Comments");
    }

    @Override
    public final void trackHelpOpened() {
    }

    @Override
    public final void trackIssueFlowScreen(Activity context, IssueItem newspaper) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(newspaper, "newspaper");
        String slug = newspaper.getMetadata().getShareId();
        Intrinsics.checkNotNullExpressionValue(slug, "newspaper.issue.slug");
        // Same slug lookup as the replica screen, but logged under screen class "PR_Issue_Flow".
        trackScreenView(slug, "PR_Issue_Flow");
    }

    @Override
    public final void trackPurchase(double d, String currency) {
        // The amount is boxed as a Double, so for example 4.99 is logged as "4.99" with the
        // currency next to it.
        this.eventSender.logEvent("purchase", Bundles.of(new Pair("value", Double.valueOf(d)), new Pair("currency", currency)));
    }

    @Override
    public final void trackAutoDownloadSwitched(Publication publication, boolean z) {
        // The boolean becomes "added" for true and "removed" for false.
        this.eventSender.logEvent("PR_AutoDownload_Switched", Bundles.of(new Pair("action", z ? "added" : "removed"), new Pair("title", publication.getEffectiveCid())));
    }

    @Override
    public final void trackLatestIssuesScreen(Activity activity) {
        trackScreenView("screen_home_latest_issues", null);
    }

    @Override
    public final void trackBookmarksScreen(Activity activity, Collection collection) {
        // Screen name is "Bookmarks - " followed by the collection's name field.
        trackScreenView("Bookmarks - " + collection.name, "PR_Bookmarks");
    }

    @Override
    public final void trackRateAppShown() {
    }

    /**
     * Shared path for every screen view: event "screen_view" with the given screen name and class,
     * the class possibly being null.
     */
    public final void trackScreenView(String str, String str2) {
        this.eventSender.logEvent("screen_view", Bundles.of(new Pair("screen_name", str), new Pair("screen_class", str2)));
    }
}
