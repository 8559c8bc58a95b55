/*
 * Reports app activity to Firebase Analytics through the AnalyticsTracker interface: most methods
 * fill a Bundle and call logEvent under a fixed event name, and screen-tracking methods delegate
 * to logScreenView, which logs a "screen_view" event carrying screen_name and screen_class. Every
 * logEvent call and task submission is guarded by a null check on the FirebaseAnalytics field, so
 * a null instance turns reporting into no-ops. The constructor stores both dependencies,
 * subscribes to NetworkEvent and NetworkStateEvent on the shared EventBus, and finally runs
 * initUserId. Interface methods with empty bodies record nothing.
 */
package app.analytics;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

import analytics3.AnalyticsTracker;

import app.analytics.internal.AnalyticsInternals;
import app.analytics.internal.SetUserIdTask;
import app.analytics.internal.SetUserPropertyTask;
import app.catalog.Article;
import app.catalog.IssuePage;
import app.catalog.Issue;
import app.catalog.TextNode;
import app.catalog3.Publication;
import app.bus.EventBus;
import app.library3.IssueItem;
import logging.Logger;
import app.events.NetworkStateEvent;
import events.NetworkEvent;
import app.remoteconfig.AppConfiguration;
import app.ui.ResultConsumer2;

import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FirebaseAnalyticsTracker implements AnalyticsTracker {
    /**
     * Read only by initUserId; unlike analytics it is dereferenced without a null check, so it
     * must be non-null.
     */
    public final AppConfiguration settings;
    /**
     * May be null; every reporting path tests it first and silently skips logging when it is.
     */
    public final FirebaseAnalytics analytics;

    public FirebaseAnalyticsTracker(FirebaseAnalytics analytics, AppConfiguration settings) {
        this.analytics = analytics;
        this.settings = settings;
        // Both fields are set before this tracker is handed to the consumers below, and initUserId
        // runs last because it reads both fields.
        EventBus.instance.observe(NetworkEvent.class)
                .subscribe(new DispatchConsumer(this, 0));
        EventBus.instance.observe(NetworkStateEvent.class)
                .subscribe(new ResultConsumer2(this, 2));
        initUserId();
    }

    /**
     * No-op: the flag is neither stored nor forwarded to FirebaseAnalytics.
     */
    @Override
    public void setAnalyticsEnabled(boolean isEnabled) {
    }

    @Override
    public void resetSession() {
        if (analytics != null) {
            // A null bundle logs the event with no parameters.
            analytics.logEvent("PR_All_Payment_Options", null);
        }
    }

    @Override
    public void trackSessionStart() {
    }

    @Override
    public void trackLaunch() {
    }

    @Override
    public void trackSubscription(@NotNull String navigation, @NotNull String direction, @NotNull Article article, @Nullable Article mostLeftArticle, boolean isReplicaOrText) {
        // areEqual is null-safe equality: exactly "swipe" selects the swipe event, and any other
        // value selects the navigate event.
        String eventName = Intrinsics.areEqual(navigation, "swipe") ? "BE_Stories_Swipe" : "BE_Stories_Navigate";
        String location;

        // Location falls back from feed name, to first collection, to first collection name, to a
        // fixed label; collections must be non-null because isEmpty is called on it unchecked.
        // Example: no feed name, empty collections, collectionNames ["Sports"] and isReplicaOrText
        // false give section_name "Sports - RSS feed".
        if (article.getFeedName() != null) {
            location = article.getFeedName();
        } else if (!article.collections.isEmpty()) {
            location = CollectionsKt.first(article.collections);
        } else if (article.collectionNames != null && !article.collectionNames.isEmpty()) {
            location = CollectionsKt.first(article.collectionNames);
        } else {
            location = "Online stories";
        }

        // true maps to the replica text label and false to the RSS label.
        String viewType;
        if (isReplicaOrText) {
            viewType = "Replicate text view";
        } else if (!isReplicaOrText) {
            viewType = "RSS feed";
        } else {
            throw new NoWhenBranchMatchedException();
        }

        String sectionName = location + " - " + viewType;

        // Logged through Logger whether or not analytics is null; StringBuilder appends a missing
        // title as the text "null", giving "null_" followed by the date.
        if (mostLeftArticle != null) {
            Logger.Delegate log = Logger.delegate;
            TextNode previousTitle = mostLeftArticle.getPrimaryBlock(true);
            log.log((new StringBuilder()).append(previousTitle != null ? previousTitle.text : null).append('_').append(mostLeftArticle.getDateString()).toString());
        }

        if (analytics != null) {
            // Values that resolve to null (missing title node, author node, issue or page) are
            // still put into the bundle as null strings.
            Bundle bundle = new Bundle();
            bundle.putString("direction", direction);
            bundle.putString("section_name", sectionName);
            bundle.putString("article_date", article.getDateString());
            TextNode titleNode = article.getPrimaryBlock(true);
            bundle.putString("article_title", titleNode != null ? titleNode.text : null);
            TextNode authorNode = article.getSecondaryThumbnail();
            bundle.putString("author", authorNode != null ? authorNode.text : null);
            Issue issue = article.source;
            bundle.putString("issue_date", issue != null ? issue.getDateString() : null);
            IssuePage page = article.page;
            // The page number becomes its decimal string, e.g. 12 becomes "12".
            bundle.putString("page_number", page != null ? Integer.valueOf(page.pageNumber).toString() : null);
            if (mostLeftArticle != null) {
                TextNode previousTitle = mostLeftArticle.getPrimaryBlock(true);
                // Same title_date label that was logged above, rebuilt from the same article.
                bundle.putString("previous_article", (new StringBuilder()).append(previousTitle != null ? previousTitle.text : null).append('_').append(mostLeftArticle.getDateString()).toString());
            }

            // Re-reads article.source, so issue_title normally comes from the same issue as
            // issue_date.
            issue = article.source;
            bundle.putString("issue_title", issue != null ? issue.getTitle() : null);
            this.analytics.logEvent(eventName, bundle);
        }
    }

    @Override
    public void flushEvents() {
    }

    @Override
    public void trackArticleView(@NotNull Activity context, @NotNull Publication publication) {
        // Screen-tracking methods like this one build a screen name and pass a fixed screen class
        // to logScreenView, which does the null check.
        logScreenView("Listen to " + publication.getEffectiveCid(), "PR_Listen");
    }

    @Override
    public void setUserId(@NotNull String section) {
        logScreenView("Section - " + section, "PR_Settings");
    }

    @Override
    public void setUserProperty(@NotNull String name, boolean value) {
    }

    @Override
    public void setUserProfile(@NotNull IssueItem newspaper) {
    }

    @Override
    public void trackTabSelect(@NotNull Activity context, @NotNull String title) {
        logScreenView(title, "PR_Catalog");
    }

    @Override
    public void trackArticleOpen(@NotNull Activity context, @NotNull Publication newspaper) {
        logScreenView("Order " + newspaper.getEffectiveCid(), "PR_Issue_Order");
    }

    @Override
    public void trackUser(IssueItem newspaper) {
    }

    @Override
    public void trackAppOpen() {
    }

    @Override
    public void trackSignIn(@NotNull Activity context) {
        logScreenView("Accounts", "PR_Accounts");
    }

    @Override
    public void trackArticleSave(@NotNull Publication publication) {
        if (analytics != null) {
            Bundle bundle = new Bundle();
            // The effective cid is sent as the title.
            bundle.putString("title", publication.getEffectiveCid());
            analytics.logEvent("PR_Favorite_Removed", bundle);
        }
    }

    @Override
    public void trackLogout() {
        if (analytics != null) {
            // An empty Bundle, like the null bundle used elsewhere, logs the event with no
            // parameters.
            analytics.logEvent("PR_SourceAndFeed", new Bundle());
        }
    }

    @Override
    public void trackScreenView(@NotNull Activity context) {
        logScreenView("Downloaded", "PR_Downloaded");
    }

    @Override
    public void trackPageView(@NotNull Activity context, String name, @NotNull String term) {
        if (analytics != null) {
            Bundle bundle = new Bundle();
            // The keys shift: name goes under "type" and term goes under "name".
            bundle.putString("type", name);
            bundle.putString("name", term);
            analytics.logEvent("PR_Search_Dropdown_Clicked", bundle);
        }
    }

    @Override
    public void trackSectionSelect(@NotNull Activity context, @NotNull Article article) {
        // checkNotNullExpressionValue throws NullPointerException when buildSlug returns null, so
        // nothing is logged in that case.
        String slug = article.buildSlug();
        Intrinsics.checkNotNullExpressionValue(slug, "article.slug");
        logScreenView(slug, "PR_Article_Text");
    }

    @Override
    public void trackSelection(String method) {
        if (analytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString("method", method);
            // Uses Firebase's standard sign_up event name with the method parameter.
            analytics.logEvent("sign_up", bundle);
        }
    }

    @Override
    public void trackService(@NotNull String method, @NotNull Service service) {
        if (analytics != null) {
            // The service argument is not read; only method is sent with Firebase's standard login
            // event.
            Bundle bundle = new Bundle();
            bundle.putString("method", method);
            analytics.logEvent("login", bundle);
        }
    }

    @Override
    public void trackSearch(String selection) {
        if (analytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString("selection", selection);
            analytics.logEvent("PR_Main_Menu", bundle);
        }
    }

    @Override
    public void trackCollectionView(Activity context, Collection collection) {
        logScreenView("Bookmarks - " + collection.title, "PR_Bookmarks");
    }

    @Override
    public void trackPaywallOpen(Activity context) {
        // A null screen class leaves only screen_name identifying the screen; the other methods
        // below that pass null work the same way.
        logScreenView("screen_home_latest_issues", null);
    }

    @Override
    public void trackSectionOpen(Activity context, String term, @NotNull Section2 contextName) {
        // Example: term "tax" with a contextName whose getValue returns "all" yields "Search
        // Results for tax (all)".
        logScreenView("Search Results for " + term + " (" + contextName.getValue() + ")", "PR_Search");
    }

    @Override
    public void trackPurchaseSuccess(@NotNull Activity context, @NotNull Article article) {
        // Unlike trackSectionSelect, a null slug is not checked and becomes the text "null" in the
        // name.
        logScreenView("Comments list for " + article.buildSlug(), "PR_Comments");
    }

    @Override
    public void trackPurchaseStart(@NotNull Article article) {
        if (analytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString("title", article.buildSlug());
            bundle.putString("action", "added");
            analytics.logEvent("PR_Bookmark_Changed", bundle);
        }
    }

    /**
     * Sends Firebase's standard item parameters from PurchaseItem, plus content parameters from
     * the optional publication, as an ADD_TO_CART event; item.itemCategory must be non-null since
     * getValue is called on it.
     */
    @Override
    public void trackPurchase(PurchaseItem item, @Nullable Publication publication) {

        if (analytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, item.itemId);
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, item.itemName);
            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, item.itemCategory.getValue());
            bundle.putDouble(FirebaseAnalytics.Param.PRICE, item.price);
            bundle.putString(FirebaseAnalytics.Param.CURRENCY, item.currency);
            bundle.putInt(FirebaseAnalytics.Param.QUANTITY, item.quantity);
            bundle.putDouble(FirebaseAnalytics.Param.VALUE, item.value);
            // The two-step default covers both a null publication and a publication with a null
            // cid; either way content_id is the empty string.
            String contentId = "";
            if (publication != null) {
                contentId = publication.cid;
            }
            if (contentId == null) {
                contentId = "";
            }
            bundle.putString("content_id", contentId);
            String contentName;
            if (publication != null) {
                contentName = publication.getEffectiveCid();
            } else {
                contentName = null;
            }

            // With no publication, content_name is "" rather than null.
            if (contentName == null) {
                contentName = "";
            }
            bundle.putString("content_name", contentName);
            // Falls back to "" when the publication, its kind or the analytics name is null, so
            // all three content parameters are always non-null strings.
            String contentScreen = null;
            if (publication != null) {
                Publication.PublicationKind kind = publication.kind;
                if (kind != null) {
                    contentScreen = kind.getAnalyticsName();
                }
            }
            if (contentScreen == null) {
                contentScreen = "";
            }
            bundle.putString("content_category", contentScreen);
            analytics.logEvent(FirebaseAnalytics.Event.ADD_TO_CART, bundle);
        }
    }

    @Override
    public void trackRevenue(double revenue, String currency) {
        if (analytics != null) {
            Bundle bundle = new Bundle();
            // Revenue is reported with Firebase's standard PURCHASE event, as a double value plus
            // the currency string.
            bundle.putDouble(FirebaseAnalytics.Param.VALUE, revenue);
            bundle.putString(FirebaseAnalytics.Param.CURRENCY, currency);
            analytics.logEvent(FirebaseAnalytics.Event.PURCHASE, bundle);
        }
    }

    @Override
    public void trackPurchaseRestore() {
        if (analytics != null) {
            analytics.logEvent("PR_Signup_Form", null);
        }
    }

    @Override
    public void trackError(String cid, String error) {
        if (analytics != null) {
            Bundle bundle = new Bundle();
            // The cid goes under content_id and the error text under content_name.
            bundle.putString("content_id", cid);
            bundle.putString("content_name", error);
            analytics.logEvent("PR_Payment_Restore", bundle);
        }
    }

    @Override
    public void trackContentView(@NotNull ContentType content, @NotNull String title) {
        if (analytics != null) {
            Bundle bundle = new Bundle();
            // name() sends the enum constant's declared name, not a getValue string as the other
            // enum parameters here do.
            bundle.putString("content", content.name());
            bundle.putString("title", title);
            analytics.logEvent("PR_Shared", bundle);
        }
    }

    @Override
    public void trackScreenNamed(@NotNull Activity context, @NotNull String term) {
        if (analytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString("term", term);
            analytics.logEvent("PR_Search_Activated", bundle);
        }
    }

    @Override
    public void trackLink(String cid) {
    }

    @Override
    public void trackShareStart() {
    }

    @Override
    public void trackPaywallDismiss() {
        logScreenView("screen_auth_sign_up", null);
    }

    @Override
    public void trackCampaign(String source, String medium, String campaign, String content) {
    }

    @Override
    public void setArticleRead(Publication publication, boolean isRead) {
        if (analytics != null) {
            Bundle bundle = new Bundle();
            // true maps to "added", false to "removed".
            bundle.putString("action", isRead ? "added" : "removed");
            bundle.putString("title", publication.getEffectiveCid());
            analytics.logEvent("PR_AutoDownload_Switched", bundle);
        }
    }

    @Override
    public void trackPublicationOpen(Publication publication) {
        if (analytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString("title", publication.getEffectiveCid());
            analytics.logEvent("PR_Favorite_Added", bundle);
        }
    }

    @Override
    public void trackDownload(String cid, String label, DownloadEvent flow) {
    }

    @Override
    public void trackDownloadResult(boolean isSuccess, String cid, String error, @NotNull DownloadEvent flowType) {
    }

    @Override
    public void trackNotification(@NotNull NotificationState action) {
    }

    @Override
    public void trackUserSync(@NotNull Activity context, @NotNull IssueItem newspaper) {
        // Throws NullPointerException before logging if the share id is null; getMetadata must
        // return non-null.
        String slug = newspaper.getMetadata().getShareId();
        Intrinsics.checkNotNullExpressionValue(slug, "newspaper.issue.slug");
        logScreenView(slug, "PR_Issue_Flow");
    }

    @Override
    public void trackUserUpdate(@NotNull Activity context, @NotNull IssueItem newspaper) {
        // Same check as trackUserSync; only the screen class differs.
        String slug = newspaper.getMetadata().getShareId();
        Intrinsics.checkNotNullExpressionValue(slug, "newspaper.issue.slug");
        logScreenView(slug, "PR_Replica");
    }

    @Override
    public void setUserPlan(IssueItem newspaper) {
    }

    @Override
    public void setOptIn(boolean optIn) {
        if (analytics != null) {
            Bundle bundle = new Bundle();
            // The flag goes in as a boolean parameter, not a string.
            bundle.putBoolean("result", optIn);
            analytics.logEvent("PR_Account_Delete", bundle);
        }
    }

    /**
     * Public and called at the end of the constructor; each call submits tasks using the current
     * default Service's ref number, which is null when there is no default service and is passed
     * through unchanged.
     */
    public void initUserId() {
        Service service = app.core.Services.getDefaultService();

        String internalRefNumber = service != null ? service.getInternalRefNumber() : null;
        if (analytics != null) {
            // requireNonNull throws NullPointerException if analytics.a is null, before anything
            // is submitted.
            AnalyticsInternals internals = analytics.a;
            Objects.requireNonNull(internals);
            internals.submit(new SetUserIdTask(internals, internalRefNumber));
        }

        // The uid_custom user property is set only when the config flag is on, and only if
        // analytics is non-null.
        if (settings.analyticsConfig.uidCustomEnabled) {
            if (analytics != null) {
                AnalyticsInternals internals = analytics.a;
                Objects.requireNonNull(internals);
                internals.submit(new SetUserPropertyTask(internals, null, "uid_custom", internalRefNumber, false));
            }
        }
    }

    @Override
    public void trackEvent(@NotNull String from, @NotNull String to) {
        if (analytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString("from", from);
            bundle.putString("to", to);
            analytics.logEvent("PR_Translate", bundle);
        }
    }

    @Override
    public void trackActivityStart(Activity context) {
        logScreenView("My Subscription", "PR_MySubscriptions");
    }

    @Override
    public void trackActivityResume(Activity context) {
        logScreenView("screen_explore_supplement_screen", null);
    }

    @Override
    public void trackActivityPause(Activity context) {
        logScreenView("screen_auth_sign_in", null);
    }

    @Override
    public void trackActivityStop(Activity context) {
        logScreenView("screen_free_trial", null);
    }

    @Override
    public void trackActivityCreate(Activity context) {
        logScreenView("screen_explore_publication_details", null);
    }

    @Override
    public void trackActivityDestroy(Activity context) {
        logScreenView("screen_splash", null);
    }

    @Override
    public void onSessionEnd() {
    }

    @Override
    public void trackRefresh(Activity context) {
        logScreenView("screen_expired_free_trial", null);
    }

    @Override
    public void trackAppClose() {
    }

    @Override
    public void trackOnboardingComplete() {
    }

    @Override
    public void trackScreenLeave(Activity context) {
        logScreenView("screen_home_latest_news", null);
    }

    @Override
    public void clearUser() {
        if (analytics != null) {
            analytics.logEvent("PR_Signin_Form", null);
        }
    }

    @Override
    public void trackActivityEnter(Activity activity) {
        logScreenView("screen_welcome", null);
    }

    @Override
    public void setPageNumber(int number) {
        if (analytics != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("age", number);
            analytics.logEvent("PR_Issue_Date_Changed", bundle);
        }
    }

    @Override
    public void trackPremiumPrompt(@NotNull Feature2 card, @NotNull PaywallAction action, @NotNull Tab context) {
        if (analytics != null) {
            Bundle bundle = new Bundle();
            // Each argument contributes its getValue string; all three must be non-null.
            bundle.putString("card", card.getValue());
            bundle.putString("action", action.getValue());
            bundle.putString("context", context.getValue());
            analytics.logEvent("PR_Banner", bundle);
        }
    }

    /**
     * Shared screen-view logger; screenClass may be null, as several callers pass, and name is put
     * as given.
     */
    public void logScreenView(String name, String screenClass) {
        if (analytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString("screen_name", name);
            bundle.putString("screen_class", screenClass);
            analytics.logEvent("screen_view", bundle);
        }
    }
}
