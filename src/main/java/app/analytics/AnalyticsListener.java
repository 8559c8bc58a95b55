/*
 * Sets up analytics reporting through the ApiClient singleton, but only three tracker methods send
 * anything: trackSubscription, setUserPlan and trackTabSelect pass the names "article", "replica"
 * and "catalog" to the inner Session. The other overrides either do nothing or only reject null
 * arguments. The constructor fills the ids on ApiClient.instance (a UUID made from the device id,
 * and the default service's internal ref number) and then subscribes to two event bus streams.
 * ApiClient.instance must already be set when this class is built, or construction throws.
 */
package app.analytics;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

import java.util.UUID;

import kotlin.jvm.internal.Intrinsics;
import app.core.ServiceRepository;

/**
 * The Disposables returned by subscribe, in the constructor and in Session.trackEvent, are
 * dropped, so nothing in this class can dispose those subscriptions.
 */
@SuppressLint("CheckResult")
public final class AnalyticsListener implements analytics3.AnalyticsTracker {
    /**
     * Read by Session.initSession, which hashes its deviceId into a name-based UUID.
     */
    public final app.remoteconfig.DeviceIdProvider deviceIdProvider;
    /**
     * Read by Session.initSession, which uses the default service's internal ref number as the
     * auth token on ApiClient.
     */
    public final ServiceRepository serviceRepository;
    /**
     * Inner Session bound to this listener; initSession reads the two fields above through
     * AnalyticsListener.this.
     */
    public final AnalyticsListener.Session session;

    public AnalyticsListener(Context context, app.remoteconfig.DeviceIdProvider deviceIdProvider, ServiceRepository serviceRepository) {
        this.deviceIdProvider = deviceIdProvider;
        this.serviceRepository = serviceRepository;
        // Both fields must be assigned before this point, because initSession reads them at once;
        // if ApiClient.instance is null, the RuntimeException aborts the constructor.
        session = new AnalyticsListener.Session();
        session.initSession();
        // The bus handlers are registered last, so they are handed a listener whose fields and
        // session are already set.
        app.bus.EventBus.INSTANCE.listen(events.NetworkEvent.class).subscribe(new connection.NetworkEventConsumer(this, 1));
        app.bus.EventBus.INSTANCE.listen(app.events.ServiceEvent.class).subscribe(new ReadingCallbacks(this, 0));
    }

    @Override
    public final void trackSubscription(String locationTag, String sectionName, app.catalog.Article article, app.catalog.Article previousArticle, boolean interactive) {
        // The article must be non-null or getIssueId throws. The issue id is the event value, and
        // the location, section, previous article and interactive flag are ignored.
        session.trackEvent("article", article.getIssueId());
    }

    @Override
    public final void setUserPlan(app.library3.IssueItem item) {
        // The item is ignored and the event carries no value.
        session.trackEvent("replica", null);
    }

    @Override
    public final void trackTabSelect(Activity activity, String tabTag) {
        // The activity and tab tag are ignored and the event carries no value.
        session.trackEvent("catalog", null);
    }

    @Override
    public final void trackActivityPause(Activity activity) {}

    @Override
    public final void trackActivityDestroy(Activity activity) {}

    @Override
    public final void trackPremiumPrompt(analytics3.AnalyticsTracker.Feature2 card, analytics3.AnalyticsTracker.PaywallAction action, analytics3.AnalyticsTracker.Tab context) {
        // These checks throw at once on a null argument; apart from that, nothing is recorded.
        Intrinsics.checkNotNullParameter(card, "card");
        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public final void trackActivityCreate(Activity activity) {}

    @Override
    public final void trackSignIn(Activity activity) {}

    @Override
    public final void setPageNumber(int pageNumber) {}

    @Override
    public final void trackSearch(String screenName) {}

    @Override
    public final void trackLaunch() {}

    @Override
    public final void trackPurchaseStart(app.catalog.Article article) {
        Intrinsics.checkNotNullParameter(article, "article");
    }

    @Override
    public final void trackAppClose() {}

    @Override
    public final void trackScreenLeave(Activity activity) {}

    @Override
    public final void trackArticleView(Activity context, app.catalog3.Publication newspaper) {
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public final void setAnalyticsEnabled(boolean enabled) {}

    @Override
    public final void setOptIn(boolean enabled) {}

    @Override
    public final void trackDownload(String name, String value, analytics3.AnalyticsTracker.DownloadEvent flowType) {}

    @Override
    public final void trackLogout() {}

    @Override
    public final void clearUser() {}

    /**
     * Despite the shared name, this only checks its arguments and never reaches
     * Session.trackEvent, so nothing is sent.
     */
    @Override
    public final void trackEvent(String from, String to) {
        Intrinsics.checkNotNullParameter(from, "from");
        Intrinsics.checkNotNullParameter(to, "to");
    }

    @Override
    public final void trackScreenView(Activity activity) {}

    @Override
    public final void trackPublicationOpen(app.catalog3.Publication newspaper) {}

    @Override
    public final void trackLink(String link) {}

    @Override
    public final void trackPaywallOpen(Activity activity) {}

    @Override
    public final void setUserProperty(String feature, boolean enabled) {}

    @Override
    public final void trackUser(app.library3.IssueItem item) {}

    @Override
    public final void trackPurchase(analytics3.AnalyticsTracker.PurchaseItem newspaperAction, app.catalog3.Publication newspaper) {}

    @Override
    public final void trackSessionStart() {}

    @Override
    public final void onSessionEnd() {}

    @Override
    public final void trackNotification(analytics3.AnalyticsTracker.NotificationState action) {
        Intrinsics.checkNotNullParameter(action, "action");
    }

    @Override
    public final void trackShareStart() {}

    @Override
    public final void trackActivityEnter(Activity activity) {}

    @Override
    public final void trackOnboardingComplete() {}

    @Override
    public final void trackScreenNamed(Activity context, String term) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(term, "term");
    }

    @Override
    public final void setUserId(String section) {
        Intrinsics.checkNotNullParameter(section, "section");
    }

    @Override
    public final void setUserProfile(app.library3.IssueItem item) {}

    @Override
    public final void trackSectionSelect(Activity context, app.catalog.Article article) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(article, "article");
    }

    @Override
    public final void trackArticleSave(app.catalog3.Publication newspaper) {}

    @Override
    public final void trackService(String method, Service service) {
        Intrinsics.checkNotNullParameter(method, "method");
        Intrinsics.checkNotNullParameter(service, "service");
    }

    /**
     * Only contextName is checked; activity and name may be null.
     */
    @Override
    public final void trackSectionOpen(Activity activity, String name, analytics3.AnalyticsTracker.Section2 contextName) {
        Intrinsics.checkNotNullParameter(contextName, "contextName");
    }

    @Override
    public final void trackPurchaseRestore() {}

    /**
     * Only flowType is checked; success, name and value are ignored.
     */
    @Override
    public final void trackDownloadResult(boolean success, String name, String value, analytics3.AnalyticsTracker.DownloadEvent flowType) {
        Intrinsics.checkNotNullParameter(flowType, "flowType");
    }

    @Override
    public final void trackError(String name, String value) {}

    @Override
    public final void trackSelection(String code) {}

    @Override
    public final void trackActivityStart(Activity activity) {}

    @Override
    public final void trackRefresh(Activity activity) {}

    @Override
    public final void trackPageView(Activity context, String category, String term) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(term, "term");
    }

    @Override
    public final void trackContentView(analytics3.AnalyticsTracker.ContentType content, String title) {
        Intrinsics.checkNotNullParameter(content, "content");
        Intrinsics.checkNotNullParameter(title, "title");
    }

    @Override
    public final void trackArticleOpen(Activity activity, app.catalog3.Publication newspaper) {
        // Only the publication is checked; the activity may be null.
        Intrinsics.checkNotNullParameter(newspaper, "newspaper");
    }

    @Override
    public final void trackActivityResume(Activity activity) {}

    @Override
    public final void flushEvents() {}

    @Override
    public final void trackUserUpdate(Activity context, app.library3.IssueItem newspaper) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(newspaper, "newspaper");
    }

    @Override
    public final void resetSession() {}

    @Override
    public final void trackCampaign(String source, String medium, String campaign, String content) {}

    @Override
    public final void trackPurchaseSuccess(Activity context, app.catalog.Article article) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(article, "article");
    }

    @Override
    public final void trackAppOpen() {}

    @Override
    public final void trackUserSync(Activity context, app.library3.IssueItem newspaper) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(newspaper, "newspaper");
    }

    @Override
    public final void trackRevenue(double amount, String currency) {}

    @Override
    public final void setArticleRead(app.catalog3.Publication newspaper, boolean enabled) {}

    @Override
    public final void trackActivityStop(Activity activity) {}

    @Override
    public final void trackCollectionView(Activity activity, Collection collection) {}

    @Override
    public final void trackPaywallDismiss() {}

    /**
     * A non-static inner class, so each Session can reach the outer listener's deviceIdProvider
     * and serviceRepository.
     */
    public final class Session {
        // Sends the event to Spoor on a background scheduler.
        public final void trackEvent(String name, String value) {
            // The task only runs once the Single below is subscribed to; building it sends
            // nothing.
            SpoorEventTask task = new SpoorEventTask(name, value);
            // subscribeOn moves the task onto the RxJava IO pool, so trackEvent returns at once
            // and never blocks the calling thread.
            io.reactivex.Single single = new io.reactivex.internal.operators.single.SingleFromCallable<>(task).subscribeOn(io.reactivex.schedulers.Schedulers.io());
            EventSentConsumer onSuccess = EventSentConsumer.INSTANCE;
            app.signin.ErrorConsumer onError = app.signin.ErrorConsumer.INSTANCE;
            // Subscribing is what starts the send. A success goes to EventSentConsumer, and a
            // failure goes to ErrorConsumer instead of RxJava's global error handler.
            single.subscribe(new io.reactivex.internal.observers.ConsumerSingleObserver<>(onSuccess, onError));
        }

        /** Sets the Spoor ids again after a service change (ReadingCallbacks kind 0). */
        public final void refresh() {
            initSession();
        }

        public final void initSession() {
            app.network.ApiClient spoor = app.network.ApiClient.instance;
            // This is a hard precondition: ApiClient.instance must be set before a Session is
            // first used or refreshed.
            if (spoor == null) {
                throw new RuntimeException("Spoor is not initialized");
            }
            String deviceId = AnalyticsListener.this.deviceIdProvider.deviceId;
            String refNumber = null;
            byte[] bytes;
            // A null device id leaves bytes null, so no UUID is made and the deviceId already on
            // ApiClient is kept.
            if (deviceId != null) {
                bytes = deviceId.getBytes(kotlin.text.Charsets.UTF_8);
                Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
            } else {
                bytes = null;
            }
            String uuid = null;
            if (bytes != null) {
                // nameUUIDFromBytes builds an MD5-based (version 3) UUID, so the same device id
                // always yields the same UUID string across calls and launches.
                uuid = UUID.nameUUIDFromBytes(bytes).toString();
                Intrinsics.checkNotNullExpressionValue(uuid, "nameUUIDFromBytes(genera\u2026toByteArray()).toString()");
            }
            Service service = AnalyticsListener.this.serviceRepository.getDefaultService();
            // refNumber is always null here, so without a default service the token becomes null.
            String internalRefNumber = service != null ? service.getInternalRefNumber() : refNumber;
            // Only a UUID that was made overwrites the device id; otherwise the earlier value
            // stays.
            if (uuid != null) {
                spoor.deviceId = uuid;
            }
            // This is always assigned, even to null, so a refresh with no default service clears
            // any earlier token.
            spoor.mAuthToken = internalRefNumber;
        }
    }
}
