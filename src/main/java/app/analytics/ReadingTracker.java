/*
 * Maps app navigation and reading callbacks to screen-name hits and reading-event hits, sent
 * through an analytics tracker obtained from Google Play services. The constructor creates that
 * tracker only when analytics is enabled and the tracking id is non-empty. If those conditions
 * fail or creation throws, tracker stays null and sendScreen and sendReadingEvent do nothing.
 * Callbacks build a path string and call sendScreen or sendReadingEvent, which pass through
 * sendEvent or sendHit. Those two attach the user id, plan, category and hotspot values. When the
 * default service has no subscription yet, they hand the hit to a subscription status lookup
 * instead of sending it.
 */
package app.analytics;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

import com.google.android.gms.internal.gtm.zzbx;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

import analytics3.AnalyticsTracker;
import app.catalog.Article;
import app.catalog.Issue;
import app.catalog.IssuePage;
import app.catalog.TextNode;
import app.catalog3.Publication;
import app.core.ServiceRepository;
import app.core.SubscriptionInfo;
import app.hotspot.HotspotManager;
import app.hotzone.HotzoneStatus;
import app.library3.IssueItem;
import app.remoteconfig.AppConfiguration;
import app.service2.SubscriptionRepository;

import java.util.ArrayList;

public final class ReadingTracker implements AnalyticsTracker {
    /**
     * Source of the hotspot status that sendEvent and sendHit read when filling a hit.
     */
    public final HotspotManager articles;
    public final ServiceRepository session;
    /**
     * Null when analytics is off, when the tracking id is null or empty, or when construction
     * threw; every send path checks it before use.
     */
    public s6.f_2 tracker;

    public ReadingTracker(Context context, AppConfiguration config, HotspotManager articles, ServiceRepository session) {
        this.articles = articles;
        this.session = session;
        try {
            AppConfiguration.Analytics analytics = config.analytics;
            String gaTrackingId = analytics.trackingId;
            // Both checks must pass: analytics enabled with a null or empty id, or a non-empty id
            // with analytics disabled, leaves tracker null.
            if (analytics.enabled && (gaTrackingId != null && (gaTrackingId.length() > 0 ? 1 : 0) == 1 ? 1 : 0) != 0) {
                ArrayList hits = s6.a_2.h;
                s6.f_2 newTracker;
                s6.g_2 googleAnalytics = zzbx.zzg(context).zzc();
                // Creation and the zzW call happen while holding the lock of the shared instance,
                // so they cannot interleave with other code that synchronizes on that same object.
                synchronized (googleAnalytics) {
                    newTracker = new s6.f_2(googleAnalytics.d, gaTrackingId);
                    newTracker.zzW();
                }
                newTracker.a = true;
                tracker = newTracker;
            }
        } catch (Throwable t) {
            // Any failure, including one inside Google Play services, is logged and turns
            // analytics off for this instance instead of propagating from the constructor.
            timber.log.Timber.e(t);
            tracker = null;
        }
    }

    @Override
    public final void flushEvents() {
    }

    /**
     * Joins the plan and the short id with a hyphen. Example: plan Gold Plan with shortId 42 gives
     * GoldPlan-42; a null plan is appended as the text null, giving null-42.
     */
    public final String formatIssueId(SubscriptionInfo subscriptionInfo) {
        StringBuilder sb = new StringBuilder();
        String name = subscriptionInfo.plan;
        // Whitespace is stripped from the name before it is joined with the code
        return sb.append(name != null ? new kotlin.text.Regex("\\s").replace(name, "") : null).append('-').append(subscriptionInfo.shortId).toString();
    }

    @Override
    public final void onSessionEnd() {
    }

    /**
     * Passes the name to the tracker's c under the &cd key rather than to a hit builder, then
     * sends a fresh s6.d_2 through sendEvent without force. A null tracker skips both steps, and
     * any exception is logged and swallowed.
     */
    public final void sendScreen(String screenName) {
        try {
            s6.f_2 currentTracker = tracker;
            if (currentTracker != null) {
                currentTracker.c("&cd", screenName);
                sendEvent(new s6.d_2(), false);
            }
        } catch (Throwable t) {
            timber.log.Timber.e(t);
        }
    }

    @SuppressLint({"CheckResult"})
    public final void sendEvent(s6.d_2 builder, boolean force) {
        Service service = app.core.Services.getDefaultService();
        if (force || service == null || service.subscription != null) {
            String userId = service != null ? service.getInternalRefNumber() : null;
            if (userId != null) {
                builder.c(1, userId);
            }
            // The default service is read again here, so slots 4 and 5 come from whatever service
            // is current at this moment.
            Service currentService = app.core.Services.getDefaultService();
            if ((currentService != null ? currentService.subscription : null) != null) {
                SubscriptionInfo subscriptionInfo = currentService.subscription;
                if (subscriptionInfo != null) {
                    builder.c(4, formatIssueId(subscriptionInfo));
                    String category = subscriptionInfo.getCategory();
                    if (category != null) {
                        builder.c(5, category);
                    }
                } else {
                    timber.log.Timber.Forest logger = timber.log.Timber.Forest;
                    logger.tag("GA");
                    logger.e("Status is null");
                }
            }
            HotzoneStatus status = this.articles.status;
            // Hotspot values are added only while connected; a hit sent while disconnected carries
            // neither value.
            if (status.isConnected()) {
                builder.c(2, status.hotspotId);
                builder.c(3, status.hotspotName);
            }
            s6.f_2 currentTracker = tracker;
            // With no tracker, the filled builder is dropped and nothing is queued for later.
            if (currentTracker != null) {
                currentTracker.b(builder.a());
                return;
            }
            return;
        }
        // The status is not loaded yet: send once the subscription status arrives
        io.reactivex.Maybe subscriptionStatusObservable = SubscriptionRepository.subscriptionStatusObservable(service);
        ShowBuilderConsumer showBuilderConsumer = new ShowBuilderConsumer(this, builder);
        // MaybeOnErrorComplete with alwaysTrue turns any lookup error into plain completion, and
        // completion only runs EMPTY_ACTION. A failed or empty lookup therefore drops this event;
        // only a success value reaches ShowBuilderConsumer.
        io.reactivex.Maybe statusObservable = new io.reactivex.internal.operators.maybe.MaybeOnErrorComplete<>(subscriptionStatusObservable, io.reactivex.internal.functions.Functions.alwaysTrue());
        statusObservable.subscribe(new io.reactivex.internal.operators.maybe.MaybeCallbackObserver<>(showBuilderConsumer, io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION));
    }

    @SuppressLint({"CheckResult"})
    public final void sendHit(s6.b_2 builder, boolean force) {
        Service service = app.core.Services.getDefaultService();
        if (force || service == null || service.subscription != null) {
            String userId = service != null ? service.getInternalRefNumber() : null;
            if (userId != null) {
                builder.c(1, userId);
            }
            Service currentService = app.core.Services.getDefaultService();
            if ((currentService != null ? currentService.subscription : null) != null) {
                SubscriptionInfo subscriptionInfo = currentService.subscription;
                if (subscriptionInfo != null) {
                    builder.c(4, formatIssueId(subscriptionInfo));
                    String category = subscriptionInfo.getCategory();
                    if (category != null) {
                        builder.c(5, category);
                    }
                } else {
                    timber.log.Timber.Forest logger = timber.log.Timber.Forest;
                    logger.tag("GA");
                    logger.e("Status is null");
                }
            }
            HotzoneStatus status = this.articles.status;
            if (status.isConnected()) {
                builder.c(2, status.hotspotId);
                builder.c(3, status.hotspotName);
            }
            s6.f_2 currentTracker = tracker;
            if (currentTracker != null) {
                currentTracker.b(builder.a());
                return;
            }
            return;
        }
        // The status is not loaded yet: send once the subscription status arrives
        io.reactivex.Maybe subscriptionStatusObservable = SubscriptionRepository.subscriptionStatusObservable(service);
        DialogBuilderConsumer dialogBuilderConsumer = new DialogBuilderConsumer(this, builder);
        // As in sendEvent, lookup errors complete silently and the hit is dropped.
        io.reactivex.Maybe statusObservable = new io.reactivex.internal.operators.maybe.MaybeOnErrorComplete<>(subscriptionStatusObservable, io.reactivex.internal.functions.Functions.alwaysTrue());
        statusObservable.subscribe(new io.reactivex.internal.operators.maybe.MaybeCallbackObserver<>(dialogBuilderConsumer, io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION));
    }

    /**
     * Builds a hit with the given action, the fixed category Reading, the given label and a value
     * written as the string 0, then sends it through sendHit without force. It is skipped when
     * tracker is null, and any exception is logged.
     */
    public final void sendReadingEvent(String action, String label) {
        try {
            if (tracker != null) {
                s6.b_2 builder = new s6.b_2();
                builder.b("&ea", action);
                builder.b("&ec", "Reading");
                builder.b("&el", label);
                builder.b("&ev", Long.toString(0L));
                sendHit(builder, false);
            }
        } catch (Throwable t) {
            timber.log.Timber.e(t);
        }
    }

    @Override
    public final void setAnalyticsEnabled(boolean enabled) {
    }

    @Override
    public final void setOptIn(boolean optIn) {
    }

    @Override
    public final void setUserId(String section) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(section, "section");
        // A section named Notifications, for example, gives /newsstand/Settings/Notifications.
        sendScreen("/newsstand/Settings/".concat(section));
    }

    /**
     * A null issueItem yields a null position and title, so the path ends in page/null. Example:
     * title Sports with position 3 gives /newsstand/read/section//page/3, and an empty title gives
     * /newsstand/read/page/3. The same position is then sent as the label of a Page reading event.
     */
    @Override
    public final void setUserPlan(IssueItem issueItem) {
        Integer position = issueItem != null ? issueItem.readPosition : null;
        String title = issueItem != null ? issueItem.getTitle() : null;
        boolean noTitle = true;
        if (!(title == null || title.length() == 0)) {
            noTitle = false;
        }
        sendScreen("/newsstand/read/" + (noTitle ? "" : "section//") + "page/" + position);
        sendReadingEvent("Page", String.valueOf(position));
    }

    @Override
    public final void setUserProfile(IssueItem issueItem) {
    }

    @Override
    public final void setUserProperty(String name, boolean value) {
    }

    /**
     * Each of these activity lifecycle callbacks reports one fixed screen name and ignores its
     * argument.
     */
    @Override
    public final void trackActivityCreate(Activity activity) {
        sendScreen("screen_explore_publication_details");
    }

    @Override
    public final void trackActivityDestroy(Activity activity) {
        sendScreen("screen_splash");
    }

    @Override
    public final void trackActivityEnter(Activity activity) {
        sendScreen("screen_welcome");
    }

    @Override
    public final void trackActivityPause(Activity activity) {
        sendScreen("screen_auth_sign_in");
    }

    @Override
    public final void trackActivityResume(Activity activity) {
        sendScreen("screen_explore_supplement_screen");
    }

    @Override
    public final void trackActivityStart(Activity activity) {
        sendScreen("/newsstand/manage_subscriptions");
    }

    @Override
    public final void trackActivityStop(Activity activity) {
        sendScreen("screen_free_trial");
    }

    @Override
    public final void trackAppClose() {
    }

    @Override
    public final void trackAppOpen() {
    }

    @Override
    public final void trackArticleOpen(Activity activity, Publication newspaper) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(newspaper, "newspaper");
        // The id is concatenated directly, so an id of 12 gives /newsstand/order/12.
        sendScreen("/newsstand/order/" + newspaper.getId());
    }

    @Override
    public final void trackArticleSave(Publication publication) {
    }

    @Override
    public final void trackArticleView(Activity context, Publication publication) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        // Unlike trackArticleOpen, publication is not null-checked here. A null publication
        // therefore throws while the argument is built, outside sendScreen's try block.
        sendScreen("/newsstand/listen/" + publication.getId());
    }

    @Override
    public final void trackCampaign(String source, String medium, String campaign, String content) {
    }

    @Override
    public final void trackCollectionView(Activity activity, Collection collection) {
        sendScreen(new StringBuilder("/newsstand/bookmarks/").append(collection.id).toString());
    }

    @Override
    public final void trackContentView(ContentType content, String title) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(content, "content");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(title, "title");
    }

    @Override
    public final void trackDownload(String id, String title, DownloadEvent flowType) {
    }

    @Override
    public final void trackDownloadResult(boolean success, String id, String title, DownloadEvent flowType) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(flowType, "flowType");
    }

    @Override
    public final void trackError(String code, String message) {
    }

    @Override
    public final void trackEvent(String from, String to) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(from, "from");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(to, "to");
    }

    @Override
    public final void trackLaunch() {
    }

    @Override
    public final void trackLink(String value) {
    }

    @Override
    public final void trackLogout() {
    }

    @Override
    public final void trackNotification(NotificationState action) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(action, "action");
    }

    @Override
    public final void trackOnboardingComplete() {
    }

    @Override
    public final void trackPageView(Activity context, String label, String term) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(term, "term");
    }

    @Override
    public final void trackPaywallDismiss() {
        sendScreen("screen_auth_sign_up");
    }

    @Override
    public final void trackPaywallOpen(Activity activity) {
        sendScreen("screen_home_latest_issues");
    }

    @Override
    public final void trackPremiumPrompt(Feature2 card, PaywallAction action, Tab context) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(card, "card");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(action, "action");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public final void trackPurchase(PurchaseItem item, Publication publication) {
    }

    @Override
    public final void trackPurchaseRestore() {
        sendScreen("/newsstand/singup");
    }

    @Override
    public final void trackPurchaseStart(Article article) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(article, "article");
    }

    @Override
    public final void trackPurchaseSuccess(Activity context, Article article) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(article, "article");
        sendScreen("/newsstand/comments/" + article.buildSlug());
    }

    @Override
    public final void trackRefresh(Activity activity) {
        sendScreen("screen_expired_free_trial");
    }

    @Override
    public final void trackRevenue(double amount, String currency) {
    }

    @Override
    public final void trackScreenLeave(Activity activity) {
        sendScreen("screen_home_latest_news");
    }

    @Override
    public final void trackScreenNamed(Activity context, String term) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(term, "term");
    }

    @Override
    public final void trackScreenView(Activity activity) {
        sendScreen("/newsstand/downloaded");
    }

    @Override
    public final void trackSearch(String value) {
    }

    @Override
    public final void trackSectionOpen(Activity activity, String query, Section2 contextName) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(contextName, "contextName");
        // The value and the query are joined with a slash: value books with query cats gives
        // /newsstand/search/books/cats, and a null query becomes the text null.
        sendScreen("/newsstand/search/" + contextName.getValue() + "/" + query);
    }

    /**
     * Chooses between an issue page path and a feed path, depending on whether the article's
     * source issue resolves to an IssueItem. Example: section World on page 5 gives
     * /newsstand/read/section/World/page/5/text followed by the primary block's string form, and a
     * blank section drops the section part. Without an issue item, the feed path is sent both as
     * the screen and as the label of a Feed reading event.
     */
    @Override
    public final void trackSectionSelect(Activity context, Article article) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(article, "article");
        Issue issue = article.source;
        IssueItem issueItem = issue != null ? issue.getIssue() : null;
        // Evaluated before the branch because both paths append it through string concatenation; a
        // null block shows up as the text null.
        TextNode primaryBlock = article.getPrimaryBlock(true);
        if (issueItem != null) {
            IssuePage issuePage = article.page;
            int pageNumber = issuePage.pageNumber;
            String sectionTitles = issuePage.section;
            // A null section throws here instead of being treated as blank.
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(sectionTitles, "sectionTitles");
            sendScreen("/newsstand/read/" + (!kotlin.text.StringsKt.isBlank(sectionTitles) ? "section/" + sectionTitles + "/" : "") + "page/" + pageNumber + "/text" + primaryBlock);
            sendReadingEvent("Text", "pageView");
            return;
        }
        String feedScreen = "/newsstand/read/feed/" + primaryBlock;
        sendScreen(feedScreen);
        sendReadingEvent("Feed", feedScreen);
    }

    @Override
    public final void trackService(String method, Service service) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(method, "method");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(service, "service");
        // A method of email, for example, gives /newsstand/authorize/email; the service is only
        // null-checked.
        sendScreen("/newsstand/authorize/".concat(method));
    }

    @Override
    public final void trackShareStart() {
    }

    @Override
    public final void trackSignIn(Activity activity) {
        sendScreen("/newsstand/settings/accounts");
    }

    @Override
    public final void trackSelection(String value) {
        sendScreen("/newsstand/authorize/successful");
    }

    @Override
    public final void trackSessionStart() {
    }

    @Override
    public final void trackSubscription(String origin, String label, Article article, Article relatedArticle, boolean flag) {
    }

    @Override
    public final void trackTabSelect(Activity activity, String path) {
        sendScreen("/newsstand/publications/" + path);
    }

    @Override
    public final void trackUser(IssueItem issueItem) {
    }

    @Override
    public final void trackUserSync(Activity context, IssueItem newspaper) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(newspaper, "newspaper");
        // Both issue views use the issue reference id; this one appends /textview, while
        // trackUserUpdate appends /replica.
        sendScreen("/newsstand/issue/" + newspaper.getIssueReference().getId() + "/textview");
    }

    @Override
    public final void trackUserUpdate(Activity context, IssueItem newspaper) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(newspaper, "newspaper");
        sendScreen("/newsstand/issue/" + newspaper.getIssueReference().getId() + "/replica");
    }

    @Override
    public final void setPageNumber(int count) {
    }

    @Override
    public final void trackPublicationOpen(Publication publication) {
    }

    @Override
    public final void setArticleRead(Publication publication, boolean enabled) {
    }

    @Override
    public final void clearUser() {
        sendScreen("/newsstand/authorize");
    }

    @Override
    public final void resetSession() {
    }
}
