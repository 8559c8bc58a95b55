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
 * Only article, replica and catalog views reach the session. The other tracking calls do nothing,
 * or only check that their arguments are not null.
 */
@SuppressLint("CheckResult")
public final class AnalyticsListener implements analytics3.AnalyticsTracker {
    public final app.remoteconfig.DeviceIdProvider deviceIdProvider;
    public final ServiceRepository serviceRepository;
    public final AnalyticsListener.Session session;

    /**
     * The session is created and initialised before the event-bus subscriptions. initSession
     * throws when the Spoor tracker instance is still null, so the tracker must exist before this
     * listener is constructed.
     */
    public AnalyticsListener(Context context, app.remoteconfig.DeviceIdProvider deviceIdProvider, ServiceRepository serviceRepository) {
        this.deviceIdProvider = deviceIdProvider;
        this.serviceRepository = serviceRepository;
        session = new AnalyticsListener.Session();
        session.initSession();
        // These subscriptions are made once per listener and their handles are not kept. They stay
        // active for as long as the bus delivers events.
        app.bus.EventBus.INSTANCE.listen(events.NetworkEvent.class).subscribe(new app.ixnotor.ui.NetworkEventConsumer(this, 1));
        app.bus.EventBus.INSTANCE.listen(te.ReadingEvent.class).subscribe(new ReadingEventConsumer(this, 0));
    }

    @Override
    public final void trackArticleView(String locationTag, String sectionName, app.catalog.Article article, app.catalog.Article previousArticle, boolean interactive) {
        // The issue id of the article becomes the event value. The article and its issue must
        // therefore be non-null here.
        session.trackEvent("article", article.issue.id);
    }

    @Override
    public final void trackReplicaView(app.library3.MyLibraryItem item) {
        // Replica and catalog events carry no value and send null instead.
        session.trackEvent("replica", null);
    }

    @Override
    public final void trackCatalogView(Activity activity, String tabTag) {
        session.trackEvent("catalog", null);
    }

    @Override
    public final void trackSignInView(Activity activity) {}

    @Override
    public final void trackSignUpView(Activity activity) {}

    @Override
    public final void trackCardAction(analytics3.AnalyticsTracker.Card card, analytics3.AnalyticsTracker.CardAction action, analytics3.AnalyticsTracker.CardContext context) {
        // These checks throw on null arguments even though nothing is recorded. Callers must still
        // pass non-null values.
        Intrinsics.checkNotNullParameter(card, "card");
        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public final void trackSettingsView(Activity activity) {}

    @Override
    public final void trackAccountView(Activity activity) {}

    @Override
    public final void trackPageNumber(int pageNumber) {}

    @Override
    public final void trackScreenName(String screenName) {}

    @Override
    public final void trackAppStart() {}

    @Override
    public final void trackArticleBookmark(app.catalog.Article article) {
        Intrinsics.checkNotNullParameter(article, "article");
    }

    @Override
    public final void trackAppClose() {}

    @Override
    public final void trackBookmarksView(Activity activity) {}

    @Override
    public final void trackIssueDownload(Activity context, app.catalog3.Newspaper newspaper) {
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public final void trackNightMode(boolean enabled) {}

    @Override
    public final void trackAutoDownload(boolean enabled) {}

    @Override
    public final void trackFlowStarted(String name, String value, analytics3.AnalyticsTracker.FlowType flowType) {}

    @Override
    public final void trackLogout() {}

    @Override
    public final void trackLogin() {}

    @Override
    public final void trackTranslation(String from, String to) {
        Intrinsics.checkNotNullParameter(from, "from");
        Intrinsics.checkNotNullParameter(to, "to");
    }

    @Override
    public final void trackDownloadedView(Activity activity) {}

    @Override
    public final void trackNewspaperFavorite(app.catalog3.Newspaper newspaper) {}

    @Override
    public final void trackDeepLink(String link) {}

    @Override
    public final void trackHotspotView(Activity activity) {}

    @Override
    public final void trackFeatureToggle(String feature, boolean enabled) {}

    @Override
    public final void trackIssueDeleted(app.library3.MyLibraryItem item) {}

    @Override
    public final void trackNewspaperAction(analytics3.AnalyticsTracker.NewspaperAction newspaperAction, app.catalog3.Newspaper newspaper) {}

    @Override
    public final void trackSessionStart() {}

    @Override
    public final void trackSessionEnd() {}

    @Override
    public final void trackUserAction(analytics3.AnalyticsTracker.UserAction action) {
        Intrinsics.checkNotNullParameter(action, "action");
    }

    @Override
    public final void trackRateApp() {}

    @Override
    public final void trackOnboardingView(Activity activity) {}

    @Override
    public final void trackTextViewOpen() {}

    @Override
    public final void trackSearch(Activity context, String term) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(term, "term");
    }

    @Override
    public final void trackSectionView(String section) {
        Intrinsics.checkNotNullParameter(section, "section");
    }

    @Override
    public final void trackIssueDownloaded(app.library3.MyLibraryItem item) {}

    @Override
    public final void trackArticleShare(Activity context, app.catalog.Article article) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(article, "article");
    }

    @Override
    public final void trackNewspaperSubscribe(app.catalog3.Newspaper newspaper) {}

    @Override
    public final void trackSignInMethod(String method, Service service) {
        Intrinsics.checkNotNullParameter(method, "method");
        Intrinsics.checkNotNullParameter(service, "service");
    }

    @Override
    public final void trackContextView(Activity activity, String name, analytics3.AnalyticsTracker.ContextName contextName) {
        Intrinsics.checkNotNullParameter(contextName, "contextName");
    }

    @Override
    public final void trackPurchaseStart() {}

    @Override
    public final void trackFlowCompleted(boolean success, String name, String value, analytics3.AnalyticsTracker.FlowType flowType) {
        Intrinsics.checkNotNullParameter(flowType, "flowType");
    }

    @Override
    public final void trackCustomEvent(String name, String value) {}

    @Override
    public final void trackPromoCode(String code) {}

    @Override
    public final void trackSubscriptionView(Activity activity) {}

    @Override
    public final void trackHelpView(Activity activity) {}

    @Override
    public final void trackWelsaVan(Activity context, String category, String term) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(term, "term");
    }

    @Override
    public final void trackContentView(analytics3.AnalyticsTracker.ContentType content, String title) {
        Intrinsics.checkNotNullParameter(content, "content");
        Intrinsics.checkNotNullParameter(title, "title");
    }

    @Override
    public final void trackNewspaperOpen(Activity activity, app.catalog3.Newspaper newspaper) {
        Intrinsics.checkNotNullParameter(newspaper, "newspaper");
    }

    @Override
    public final void trackRadioView(Activity activity) {}

    @Override
    public final void trackPurchaseCompleted() {}

    @Override
    public final void trackIssueShare(Activity context, app.library3.MyLibraryItem newspaper) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(newspaper, "newspaper");
    }

    @Override
    public final void trackAppBackground() {}

    @Override
    public final void trackReferrer(String source, String medium, String campaign, String content) {}

    @Override
    public final void trackArticlePrint(Activity context, app.catalog.Article article) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(article, "article");
    }

    @Override
    public final void trackAppForeground() {}

    @Override
    public final void trackIssuePrint(Activity context, app.library3.MyLibraryItem newspaper) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(newspaper, "newspaper");
    }

    @Override
    public final void trackRevenue(double amount, String currency) {}

    @Override
    public final void trackNewspaperNotification(app.catalog3.Newspaper newspaper, boolean enabled) {}

    @Override
    public final void trackMoreView(Activity activity) {}

    @Override
    public final void trackCollectionView(Activity activity, Collection collection) {}

    @Override
    public final void trackPurchaseCancelled() {}

    /**
     * Holds the per-listener Spoor identity and sends individual events.
     */
    public final class Session {
        // Sends the event to Spoor on a background scheduler.
        public final void trackEvent(String name, String value) {
            // The task is subscribed as soon as it is built and its handle is dropped. Each event
            // is fire-and-forget and cannot be cancelled from here.
            SpoorEventTask task = new SpoorEventTask(name, value);
            io.reactivex.Single single = new io.reactivex.internal.operators.single.SingleFromCallable<>(task).subscribeOn(io.reactivex.schedulers.Schedulers.io());
            EventSentConsumer onSuccess = EventSentConsumer.INSTANCE;
            app.signin.ErrorConsumer onError = app.signin.ErrorConsumer.INSTANCE;
            single.subscribe(new io.reactivex.internal.observers.ConsumerSingleObserver<>(onSuccess, onError));
        }

        /** Sets the Spoor ids again after a service change (ReadingCallbacks kind 0). */
        public final void refresh() {
            initSession();
        }

        /**
         * Sets the Spoor device id and internal reference number once, when the listener is
         * constructed.
         */
        public final void initSession() {
            app.network.SpoorTracker spoor = app.network.SpoorTracker.instance;
            if (spoor == null) {
                throw new RuntimeException("Spoor is not initialized");
            }
            String deviceId = AnalyticsListener.this.deviceIdProvider.deviceId;
            String refNumber = null;
            byte[] bytes;
            if (deviceId != null) {
                bytes = deviceId.getBytes(kotlin.text.Charsets.UTF_8);
                Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
            } else {
                bytes = null;
            }
            // The name-based UUID is derived only from the device id bytes, so the same device id
            // always yields the same UUID string. The raw device id is not handed to Spoor.
            String uuid = UUID.nameUUIDFromBytes(bytes).toString();
            Intrinsics.checkNotNullExpressionValue(uuid, "nameUUIDFromBytes(genera\u2026toByteArray()).toString()");
            // When there is no default service, the reference number stays null and Spoor receives
            // null.
            Service service = AnalyticsListener.this.serviceRepository.getDefaultService();
            String internalRefNumber = service != null ? service.getInternalRefNumber() : refNumber;
            // Both fields are assigned only after every value has been computed, so an exception
            // above leaves the tracker unchanged.
            spoor.deviceId = uuid;
            spoor.internalRefNumber = internalRefNumber;
        }
    }
}
