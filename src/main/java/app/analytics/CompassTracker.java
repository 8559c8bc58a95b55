/*
 * Feeds a small set of analytics callbacks into a shared compass tracking object and leaves the
 * rest of the AnalyticsTracker interface as no-ops. The constructor takes the static pc.a_2.a_5
 * instance and, when a default service exists, applies that account's identity. It also subscribes
 * to NetworkEvent bus traffic that passes SERVICE_FILTER, handing the results to a ResultConsumer
 * built with this tracker. Only applyService, trackShareStart and trackSubscription call into
 * compass; the other overrides do nothing beyond rejecting some null arguments. trackSubscription
 * needs compass.a() to be true, or it throws.
 */
package app.analytics;

import app.util.Clock;

import android.app.Activity;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.marfeel.compass.core.ping.IngestPingEmitter;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

import java.util.Objects;

import analytics3.AnalyticsTracker;
import analytics3.SponsorPdfListener;
import app.ixnotor.ui.ResultConsumer;
import app.bus.EventBus;
import app.catalog.Article;
import app.catalog3.Publication;
import app.core.ServiceRepository;
import events.NetworkEvent;
import app.library3.IssueItem;
import app.remoteconfig.AppConfiguration;

public final class CompassTracker implements AnalyticsTracker, SponsorPdfListener {
    /**
     * Read from the static pc.a_2.a_5 at construction rather than created here, so instances built
     * while that field holds one value all drive the same object.
     */
    public final pc.a_2 compass;
    /**
     * Site settings: useInternalRefNumber picks the identity source in applyService, and baseUrl
     * prefixes the page URL in trackSubscription.
     */
    public final AppConfiguration settings;

    public CompassTracker(ServiceRepository serviceRepository, AppConfiguration config) {
        this.settings = config;
        this.compass = pc.a_2.a_5;
        // With no default service, compass gets no identity at construction, and the constructor
        // makes no second attempt.
        Service service = serviceRepository.getDefaultService();
        if (service != null) {
            applyService(service);
        }
        io.reactivex.Flowable source = EventBus.instance.listen(NetworkEvent.class);
        io.reactivex.functions.Predicate mode = app.signin.ArticleMappers.SERVICE_FILTER;
        // Only NetworkEvent items that SERVICE_FILTER accepts reach the ResultConsumer, which is
        // built with this instance and mode 1.
        new io.reactivex.internal.operators.flowable.FlowableFilter<>(source, mode).subscribe(new ResultConsumer(this, 1));
    }

    /**
     * Derives a string identity for compass and sets the account kind before it. With
     * useInternalRefNumber on, the internal ref number is used when it is non-null; otherwise
     * createdTime is turned into a string. Example: flag on and ref R9 gives R9; flag on, ref null
     * and createdTime 12345 gives 12345; flag off gives 12345 in either case.
     */
    public final void applyService(Service service) {
        String internalRefNumber;
        if (this.settings.site.useInternalRefNumber) {
            internalRefNumber = service.getInternalRefNumber();
        } else {
            internalRefNumber = String.valueOf(service.createdTime);
        }
        // This fallback only matters in the flag-on case where the service has no internal ref
        // number; the flag-off branch cannot reach it, since String.valueOf returns a non-null
        // string.
        if (internalRefNumber == null) {
            internalRefNumber = String.valueOf(service.createdTime);
        }
        // Device accounts pass ic.c_2.a_2.b and all others pass ic.c_2.c_3.b; this call comes
        // before the identity call on the next line.
        this.compass.d(service.isDeviceAccount() ? ic.c_2.a_2.b : ic.c_2.c_3.b);
        this.compass.c(internalRefNumber);
    }

    /**
     * This method and most overrides below have empty bodies: the interface requires them, but
     * this tracker records nothing for them.
     */
    @Override
    public final void flushEvents() {
    }

    @Override
    public final void onSessionEnd() {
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
    }

    @Override
    public final void setUserPlan(IssueItem issueItem) {
    }

    @Override
    public final void setUserProfile(IssueItem issueItem) {
    }

    @Override
    public final void setUserProperty(String name, boolean value) {
    }

    @Override
    public final void trackActivityCreate(Activity activity) {
    }

    @Override
    public final void trackActivityDestroy(Activity activity) {
    }

    @Override
    public final void trackActivityEnter(Activity activity) {
    }

    @Override
    public final void trackActivityPause(Activity activity) {
    }

    @Override
    public final void trackActivityResume(Activity activity) {
    }

    @Override
    public final void trackActivityStart(Activity activity) {
    }

    @Override
    public final void trackActivityStop(Activity activity) {
    }

    @Override
    public final void trackAppClose() {
    }

    @Override
    public final void trackAppOpen() {
    }

    @Override
    public final void trackArticleOpen(Activity activity, Publication newspaper) {
        // Null checks like this one throw for a null argument ahead of an otherwise empty body;
        // the method's other parameters are not checked.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(newspaper, "newspaper");
    }

    @Override
    public final void trackArticleSave(Publication publication) {
    }

    @Override
    public final void trackArticleView(Activity context, Publication publication) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public final void trackCampaign(String source, String medium, String campaign, String content) {
    }

    @Override
    public final void trackCollectionView(Activity activity, Collection collection) {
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
    }

    @Override
    public final void trackPaywallOpen(Activity activity) {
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
    }

    @Override
    public final void trackPurchaseStart(Article article) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(article, "article");
    }

    @Override
    public final void trackPurchaseSuccess(Activity context, Article article) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(article, "article");
    }

    @Override
    public final void trackRefresh(Activity activity) {
    }

    @Override
    public final void trackRevenue(double amount, String currency) {
    }

    @Override
    public final void trackScreenLeave(Activity activity) {
    }

    @Override
    public final void trackScreenNamed(Activity context, String term) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(term, "term");
    }

    @Override
    public final void trackScreenView(Activity activity) {
    }

    @Override
    public final void trackSearch(String value) {
    }

    @Override
    public final void trackSectionOpen(Activity activity, String query, Section2 contextName) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(contextName, "contextName");
    }

    @Override
    public final void trackSectionSelect(Activity context, Article article) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(article, "article");
    }

    @Override
    public final void trackService(String method, Service service) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(method, "method");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(service, "service");
    }

    @Override
    public final void trackShareStart() {
        // No compass.a() check is made here, unlike in trackSubscription.
        this.compass.e();
    }

    @Override
    public final void trackSignIn(Activity activity) {
    }

    @Override
    public final void trackSelection(String value) {
    }

    @Override
    public final void trackSessionStart() {
    }

    @Override
    public final void trackSponsorCarouselTap(Activity activity, int position, String title) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(title, "title");
    }

    @Override
    public final void trackWelcomeMessageTap(int page, String title) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(title, "title");
    }

    /**
     * Starts a new tracked page for the article. It builds the page URL, swaps that page into the
     * page tracker, clears the tracker's g, and restarts the ingest ping emitter with a fresh
     * state before launching its coroutine. origin, label, relatedArticle and flag play no part in
     * these steps.
     */
    @Override
    public final void trackSubscription(String origin, String label, Article article, Article relatedArticle, boolean flag) {
        pc.a_2 compassTracking = this.compass;
        // The URL is baseUrl, then /article/, then the article's title or headline, with no
        // escaping; a title Budget gives baseUrl followed by /article/Budget. A null article
        // throws here, before any compass state changes.
        String url = this.settings.site.baseUrl + "/article/" + article.getTitleOrHeadline();
        Objects.requireNonNull(compassTracking);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(url, "url");
        // compass.a() gates every state change below; when it is false nothing is touched and the
        // IllegalStateException at the end is thrown instead.
        if (compassTracking.a()) {
            mc.a_2 pageTracker = compassTracking.b();
            ic.a_2 page = new ic.a_2(url);
            Objects.requireNonNull(pageTracker);
            // The outgoing page's a value is copied into e before d is overwritten. On the first
            // call d is still null, so e is left unchanged.
            ic.a_2 previousPage = pageTracker.d;
            if (previousPage != null) {
                pageTracker.e = previousPage.a;
            }
            pageTracker.d = page;
            compassTracking.b().g.clear();
            // The emitter comes from the static pc.a_2.b_4 holder, not from the compass field.
            IngestPingEmitter ingestPingEmitter = (IngestPingEmitter) pc.a_2.b_4.getValue();
            Objects.requireNonNull(ingestPingEmitter);
            ingestPingEmitter.g = null;
            // Registering with the process-wide lifecycle means the emitter observes the whole app
            // moving to the foreground and background, not a single activity.
            ProcessLifecycleOwner.get().getLifecycle().addObserver(ingestPingEmitter);
            // The new ping starts with zeros in both numeric fields and uses the current value
            // from Clock.now.
            ingestPingEmitter.e = new app.ingest.IngestPingState(url, 0, null, Clock.now(), 0L);
            // The ping state is assigned before the launch, so it is already in place when the
            // kc.a_2 block is started in the emitter's d scope. EmptyCoroutineContext adds nothing
            // to that scope's context, and DEFAULT schedules the block right away.
            kotlinx.coroutines.BuildersKt.launch(ingestPingEmitter.d, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new kc.a_2(ingestPingEmitter, null));
            return;
        }
        // Reached only when compass.a() is false.
        throw new IllegalStateException("Compass not initialized. Make sure CompassTracking::initialize has been called".toString());
    }

    @Override
    public final void trackTabSelect(Activity activity, String path) {
    }

    @Override
    public final void trackUser(IssueItem issueItem) {
    }

    @Override
    public final void trackUserSync(Activity context, IssueItem newspaper) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(newspaper, "newspaper");
    }

    @Override
    public final void trackUserUpdate(Activity context, IssueItem newspaper) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(newspaper, "newspaper");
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
    }

    @Override
    public final void resetSession() {
    }
}
