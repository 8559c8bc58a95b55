/*
 * Turns each tracker call into a named analytics event: most methods fill a Bundle and pass it to
 * EventLogger, and others report a screen view through trackScreen. EventLogger flattens the
 * Bundle into a string map, appends userProperties, and hands the map to comScore's
 * Analytics.notifyViewEvent. The only shared state is userProperties. The constructor seeds its
 * "userid" entry, and EventLogger merges it into every event sent afterwards. The constructor also
 * subscribes this tracker to network and user events on the app event bus. Several interface
 * methods are empty and send nothing.
 */
package app.analytics;

import android.app.Activity;
import android.os.Bundle;

import com.comscore.Analytics;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import analytics3.AnalyticsTracker;
import app.catalog.Article;
import app.bus.EventBus;
import app.catalog3.Publication;
import events.NetworkEvent;
import events.UserEvent;
import kotlin.NoWhenBranchMatchedException;
import app.library3.IssueItem;

public final class AnalyticsTracker2 implements AnalyticsTracker {
    /**
     * An inner-class instance, so each logEvent call reads this tracker's current userProperties
     * instead of a copy taken at construction.
     */
    public final EventLogger eventLogger = new EventLogger();
    /**
     * Insertion-ordered extra labels added to every event; in the shown code only initUserId
     * writes to it, under the key "userid".
     */
    public final LinkedHashMap<String, String> userProperties = new LinkedHashMap<>();

    public AnalyticsTracker2() {
        EventBus.instance.listen(NetworkEvent.class).subscribe(new connection.NetworkEventConsumer(this, 0));
        EventBus.instance.listen(UserEvent.class).subscribe(new UserEventConsumer(this, 0));
        // Runs after both subscriptions, so "userid" is in the map before any event is logged
        // through this instance.
        initUserId();
    }

    /**
     * Sends an event to comScore together with its parameters and the user properties.
     */
    public final class EventLogger {
        /**
         * Builds the label map in three passes and later puts overwrite earlier ones, so a bundle
         * key "name" replaces the event name and any user property replaces a same-named bundle
         * key. Example: logEvent("purchase", {value=4.5, currency="USD"}) with userid "42" sends
         * {name=purchase, value=4.5, currency=USD, userid=42}.
         */
        public final void logEvent(String name, Bundle params) {
            Map<String, String> map = new LinkedHashMap<>();
            map.put("name", name);
            // A null bundle is allowed (resetSession, clearUser and trackPurchaseRestore pass
            // one), giving a map with only the name and the user properties.
            if (params != null) {
                Set<String> keys = params.keySet();
                if (keys != null) {
                    for (String key : keys) {
                        // String.valueOf turns each boxed value into text, such as an int into "3"
                        // or a double into "4.5", and a null value into the text "null".
                        map.put(key, String.valueOf(params.get(key)));
                    }
                }
            }
            // Merged last, so user properties always win on a key clash.
            map.putAll(AnalyticsTracker2.this.userProperties);
            Analytics.notifyViewEvent(map);
        }
    }

    /**
     * Reads the internal reference number of the default service and stores it as "userid",
     * replacing any earlier value; this is the only place the shown code sets that key.
     */
    public final void initUserId() {
        String str;
        Map<String, String> map = this.userProperties;
        Service a = app.core.Services.getDefaultService();
        // A missing service or a missing number both fall back to an empty string, so the key is
        // always present after this call.
        if (a == null || (str = a.getInternalRefNumber()) == null) {
            str = "";
        }
        map.put("userid", str);
    }

    /**
     * Sends a "screen_view" event. Many callers pass a null screen class, and logEvent then
     * records it as the text "null".
     */
    public final void trackScreen(String str, String str2) {
        EventLogger eventLogger2 = this.eventLogger;
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", str);
        bundle.putString("screen_class", str2);
        eventLogger2.logEvent("screen_view", bundle);
    }

    @Override
    public final void trackPremiumPrompt(AnalyticsTracker.Feature2 card, AnalyticsTracker.PaywallAction action, AnalyticsTracker.Tab context) {
        Bundle bundle = new Bundle();
        // Each argument is read through getValue with no null check, so a null card, action or
        // context throws before anything is logged.
        bundle.putString("card", card.getValue());
        bundle.putString("action", action.getValue());
        bundle.putString("context", context.getValue());
        this.eventLogger.logEvent("PR_Banner", bundle);
    }

    @Override
    public final void setPageNumber(int age) {
        Bundle bundle = new Bundle();
        // The page number goes out under the key "age" in a "PR_Issue_Date_Changed" event.
        bundle.putInt("age", age);
        this.eventLogger.logEvent("PR_Issue_Date_Changed", bundle);
    }

    @Override
    public final void trackSearch(String selection) {
        Bundle bundle = new Bundle();
        bundle.putString("selection", selection);
        this.eventLogger.logEvent("PR_Main_Menu", bundle);
    }

    @Override
    public final void trackArticleView(Activity context, Publication newspaper) {
        // The screen name embeds the title, e.g. a title "Daily" gives "Listen to Daily".
        trackScreen("Listen to " + newspaper.getTitle(), "PR_Listen");
    }

    @Override
    public final void trackPublicationOpen(Publication newspaper) {
        Bundle bundle = new Bundle();
        bundle.putString("title", newspaper.getTitle());
        this.eventLogger.logEvent("PR_Favorite_Added", bundle);
    }

    @Override
    public final void trackSelection(String method) {
        Bundle bundle = new Bundle();
        bundle.putString("method", method);
        this.eventLogger.logEvent("sign_up", bundle);
    }

    @Override
    public final void trackPurchase(AnalyticsTracker.PurchaseItem item, Publication newspaper) {
        // Copies every PurchaseItem field; item itself must be non-null, but newspaper may be
        // null.
        Bundle bundle = new Bundle();
        bundle.putString("item_id", item.itemId);
        bundle.putString("item_name", item.itemName);
        bundle.putString("item_category", item.itemCategory.getValue());
        bundle.putDouble("price", item.price);
        bundle.putString("currency", item.currency);
        bundle.putInt("quantity", item.quantity);
        bundle.putDouble("value", item.value);
        String contentId;
        // A null newspaper, or one without an id, gives an empty content_id, and the next two
        // fields fall back to empty strings the same way.
        if (newspaper == null || (contentId = newspaper.getId()) == null) {
            contentId = "";
        }
        bundle.putString("content_id", contentId);
        String category = null;
        String title;
        if (newspaper != null) {
            title = newspaper.getTitle();
        } else {
            title = null;
        }
        bundle.putString("content_name", title == null ? "" : title);
        if (newspaper != null) {
            // The category comes from the publication kind's analytics name and stays empty when
            // the kind is null.
            Publication.PublicationKind type = newspaper.kind;
            if (type != null) {
                category = type.getAnalyticsName();
            }
        }
        bundle.putString("content_category", category != null ? category : "");
        this.eventLogger.logEvent("add_to_cart", bundle);
    }

    @Override
    public final void trackSubscription(String navigationType, String direction, Article article, Article otherArticle, boolean isReplica) {
        // Objects.equals is null-safe, so a null or any value other than "swipe" selects
        // "BE_Stories_Swipe"'s alternative, "BE_Stories_Navigate".
        String eventName = Objects.equals(navigationType, "swipe") ? "BE_Stories_Swipe" : "BE_Stories_Navigate";
        String section;
        // The section is chosen in this order: feed name, then the first entry of collections,
        // then the first of collectionNames, then "Online stories". With several entries, HashSet
        // order decides which one is used. collections is used without a null check, unlike
        // collectionNames.
        if (article.getFeedName() != null) {
            section = article.getFeedName();
        } else {
            HashSet collections = article.collections;
            if (!collections.isEmpty()) {
                section = (String) collections.iterator().next();
            } else {
                HashSet collectionNames = article.collectionNames;
                if (collectionNames != null && !collectionNames.isEmpty()) {
                    section = (String) collectionNames.iterator().next();
                } else {
                    section = "Online stories";
                }
            }
        }
        String viewName;
        // A replica view is labeled "Replicate text view" and anything else "RSS feed".
        if (isReplica) {
            viewName = "Replicate text view";
        } else {
            if (isReplica) {
                throw new NoWhenBranchMatchedException();
            }
            viewName = "RSS feed";
        }
        // E.g. feed name "World" with isReplica false gives "World - RSS feed".
        String sectionName = section + " - " + viewName;
        Bundle bundle = new Bundle();
        bundle.putString("direction", direction);
        // The key contains a space and is sent exactly as written.
        bundle.putString("section name", sectionName);
        this.eventLogger.logEvent(eventName, bundle);
    }

    @Override
    public final void trackScreenNamed(Activity context, String term) {
        Bundle bundle = new Bundle();
        bundle.putString("term", term);
        this.eventLogger.logEvent("PR_Search_Activated", bundle);
    }

    @Override
    public final void trackArticleSave(Publication newspaper) {
        Bundle bundle = new Bundle();
        bundle.putString("title", newspaper.getTitle());
        this.eventLogger.logEvent("PR_Favorite_Removed", bundle);
    }

    @Override
    public final void trackService(String method, Service service) {
        Bundle bundle = new Bundle();
        bundle.putString("method", method);
        this.eventLogger.logEvent("login", bundle);
    }

    @Override
    public final void trackSectionOpen(Activity activity, String query, AnalyticsTracker.Section2 contextName) {
        // E.g. query "tea" with a context value "X" gives "Search Results for tea (X)".
        trackScreen("Search Results for " + query + " (" + contextName.getValue() + ")", "PR_Search");
    }

    @Override
    public final void trackPageView(Activity context, String type, String term) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("term", term);
        this.eventLogger.logEvent("PR_Search_Dropdown_Clicked", bundle);
    }

    @Override
    public final void trackContentView(AnalyticsTracker.ContentType content, String title) {
        Bundle bundle = new Bundle();
        // Uses the enum constant's declared name, not a getValue mapping like the other enum
        // parameters.
        bundle.putString("content", content.name());
        bundle.putString("title", title);
        this.eventLogger.logEvent("PR_Shared", bundle);
    }

    @Override
    public final void trackArticleOpen(Activity activity, Publication newspaper) {
        trackScreen("Order " + newspaper.getTitle(), "PR_Issue_Order");
    }

    @Override
    public final void trackPurchaseSuccess(Activity context, Article article) {
        // The screen name comes from the article's slug, not its title.
        trackScreen("Comments list for " + article.buildSlug(), "PR_Comments");
    }

    @Override
    public final void trackRevenue(double value, String currency) {
        Bundle bundle = new Bundle();
        bundle.putDouble("value", value);
        bundle.putString("currency", currency);
        this.eventLogger.logEvent("purchase", bundle);
    }

    @Override
    public final void setArticleRead(Publication newspaper, boolean added) {
        Bundle bundle = new Bundle();
        // The boolean becomes the text "added" or "removed".
        bundle.putString("action", added ? "added" : "removed");
        bundle.putString("title", newspaper.getTitle());
        this.eventLogger.logEvent("PR_AutoDownload_Switched", bundle);
    }

    @Override
    public final void trackCollectionView(Activity activity, Collection collection) {
        // The screen name is "Bookmarks - " followed by the collection's name field.
        trackScreen(new StringBuilder("Bookmarks - ").append(collection.name).toString(), "PR_Bookmarks");
    }

    @Override
    public final void trackActivityStart(Activity activity) {
        trackScreen("My Subscription", "PR_MySubscriptions");
    }

    @Override
    public final void trackActivityStop(Activity activity) {
        // Like the other "screen_..." names here, it is sent with a null screen class.
        trackScreen("screen_free_trial", null);
    }

    @Override
    public final void trackActivityCreate(Activity activity) {
        trackScreen("screen_explore_publication_details", null);
    }

    @Override
    public final void trackActivityResume(Activity activity) {
        trackScreen("screen_explore_supplement_screen", null);
    }

    /**
     * Empty overrides like this one accept the call and send nothing.
     */
    @Override
    public final void trackAppOpen() {}

    @Override
    public final void trackPurchaseStart(Article article) {
    }

    @Override
    public final void trackLaunch() {}

    @Override
    public final void trackActivityPause(Activity activity) {
        trackScreen("screen_auth_sign_in", null);
    }

    @Override
    public final void setAnalyticsEnabled(boolean enabled) {}

    @Override
    public final void setOptIn(boolean enabled) {}

    @Override
    public final void trackDownload(String step, String source, AnalyticsTracker.DownloadEvent flowType) {}

    @Override
    public final void trackSessionStart() {}

    @Override
    public final void resetSession() {
        // Sends a bare event carrying only the name and the user properties.
        this.eventLogger.logEvent("PR_All_Payment_Options", null);
    }

    @Override
    public final void trackEvent(String from, String to) {
    }

    @Override
    public final void trackScreenView(Activity activity) {
        trackScreen("Downloaded", "PR_Downloaded");
    }

    @Override
    public final void trackActivityDestroy(Activity activity) {
        trackScreen("screen_splash", null);
    }

    @Override
    public final void setUserProperty(String name, boolean enabled) {}

    @Override
    public final void trackUser(IssueItem newspaper) {}

    @Override
    public final void clearUser() {
        this.eventLogger.logEvent("PR_Signin_Form", null);
    }

    @Override
    public final void flushEvents() {}

    @Override
    public final void trackNotification(AnalyticsTracker.NotificationState action) {
    }

    @Override
    public final void onSessionEnd() {}

    @Override
    public final void trackActivityEnter(Activity activity) {
        trackScreen("screen_welcome", null);
    }

    @Override
    public final void trackPaywallDismiss() {
        trackScreen("screen_auth_sign_up", null);
    }

    @Override
    public final void setUserId(String section) {
        // Only reports a settings screen view; it does not change the "userid" entry in
        // userProperties.
        trackScreen("Section - " + section, "PR_Settings");
    }

    @Override
    public final void setUserProfile(IssueItem newspaper) {}

    @Override
    public final void trackSectionSelect(Activity context, Article article) {
        String slug = article.buildSlug();
        // The article slug is used directly as the screen name.
        trackScreen(slug, "PR_Article_Text");
    }

    @Override
    public final void trackOnboardingComplete() {}

    @Override
    public final void trackDownloadResult(boolean success, String step, String source, AnalyticsTracker.DownloadEvent flowType) {
    }

    @Override
    public final void trackError(String name, String value) {}

    @Override
    public final void trackLink(String link) {}

    @Override
    public final void trackScreenLeave(Activity activity) {
        trackScreen("screen_home_latest_news", null);
    }

    @Override
    public final void trackSignIn(Activity activity) {
        trackScreen("Accounts", "PR_Accounts");
    }

    @Override
    public final void trackRefresh(Activity activity) {
        trackScreen("screen_expired_free_trial", null);
    }

    @Override
    public final void trackPurchaseRestore() {
        this.eventLogger.logEvent("PR_Signup_Form", null);
    }

    @Override
    public final void setUserPlan(IssueItem newspaper) {}

    @Override
    public final void trackTabSelect(Activity activity, String name) {
        trackScreen(name, "PR_Catalog");
    }

    @Override
    public final void trackUserUpdate(Activity context, IssueItem newspaper) {
        // Uses the issue's share id as the screen name; getIssue must return non-null.
        String slug = newspaper.getIssue().getShareId();
        trackScreen(slug, "PR_Replica");
    }

    @Override
    public final void trackAppClose() {}

    @Override
    public final void trackCampaign(String category, String action, String label, String value) {}

    @Override
    public final void trackLogout() {}

    @Override
    public final void trackUserSync(Activity context, IssueItem newspaper) {
        String slug = newspaper.getIssue().getShareId();
        // Same screen name as trackUserUpdate, under a different screen class.
        trackScreen(slug, "PR_Issue_Flow");
    }

    @Override
    public final void trackPaywallOpen(Activity activity) {
        trackScreen("screen_home_latest_issues", null);
    }

    @Override
    public final void trackShareStart() {}
}
