/*
 * Implements the app's analytics tracker interface, but only trackUser and setUserProfile do work.
 * Each of the two fetches a configuration Single from the injected repository and subscribes a
 * consumer built from the given issue and this tracker, so the actual work happens in that
 * consumer once the configuration is emitted. Every other callback records nothing. Some of them
 * only check that their non-null parameters are present and throw if one is null. No call order is
 * required between the methods.
 */
package analytics;

import android.app.Activity;

import com.evsanor.pressreader.android.app_oem.analytics.kym.KymAnalyticsDataService;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

import app.catalog.Article;

import app.library3.IssueItem;

import kotlin.jvm.internal.Intrinsics;

import app.catalog3.Publication;

import analytics3.AnalyticsTracker;

import io.reactivex.Single;

public final class KymAnalyticsTracker implements AnalyticsTracker {
    /**
     * Source of the configuration Single that trackUser and setUserProfile subscribe to; set once
     * in the constructor and never reassigned.
     */
    public final AnalyticsConfigRepository dispatcher;
    public final KymAnalyticsDataService analyticsService;

    public KymAnalyticsTracker(AnalyticsConfigRepository dispatcher, KymAnalyticsDataService analyticsService) {
        this.dispatcher = dispatcher;
        this.analyticsService = analyticsService;
    }

    @Override
    public final void trackUser(IssueItem issue) {
        // fetchConfig only returns a Single; nothing reaches the consumer until the subscribe
        // below, and the consumer may run after this method has returned.
        Single config = this.dispatcher.fetchConfig();
        // The consumer captures the issue and this tracker; it is the only code that sees the
        // emitted configuration.
        ResultConsumer consumer = new ResultConsumer(issue, this, 0);
        // ON_ERROR_MISSING is RxJava's placeholder error consumer: a failed fetch is passed to
        // RxJavaPlugins.onError wrapped in OnErrorNotImplementedException instead of being handled
        // here.
        io.reactivex.functions.Consumer onError = io.reactivex.internal.functions.Functions.ON_ERROR_MISSING;
        // ConsumerSingleObserver calls the first consumer with the emitted configuration or the
        // second with the failure, never both.
        config.subscribe(new io.reactivex.internal.observers.ConsumerSingleObserver<>(consumer, onError));
    }

    @Override
    public final void setUserProfile(IssueItem issue) {
        // Same flow as trackUser, except the configuration goes to an ActionConsumer that takes
        // this tracker first and the issue second.
        Single config = this.dispatcher.fetchConfig();
        ActionConsumer consumer = new ActionConsumer(this, issue, 0);
        io.reactivex.functions.Consumer onError = io.reactivex.internal.functions.Functions.ON_ERROR_MISSING;
        config.subscribe(new io.reactivex.internal.observers.ConsumerSingleObserver<>(consumer, onError));
    }

    @Override
    public final void trackActivityCreate(Activity activity) {
    }

    @Override
    public final void trackActivityStart(Activity activity) {
    }

    @Override
    public final void trackPremiumPrompt(Feature2 card, PaywallAction action, Tab context) {
        // Only the null checks run: a null card, action or context throws before returning, and
        // nothing is tracked either way.
        Intrinsics.checkNotNullParameter(card, "card");
        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public final void trackActivityResume(Activity activity) {
    }

    @Override
    public final void trackActivityPause(Activity activity) {
    }

    @Override
    public final void setPageNumber(int page) {
    }

    @Override
    public final void trackSelection(String value) {
    }

    @Override
    public final void trackOnboardingComplete() {
    }

    @Override
    public final void trackPurchaseStart(Article article) {
        // A null article throws here; a non-null one is ignored.
        Intrinsics.checkNotNullParameter(article, "article");
    }

    @Override
    public final void trackPaywallDismiss() {
    }

    @Override
    public final void trackActivityStop(Activity activity) {
    }

    @Override
    public final void trackArticleView(Activity context, Publication publication) {
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public final void setAnalyticsEnabled(boolean enabled) {
    }

    @Override
    public final void setOptIn(boolean optIn) {
    }

    @Override
    public final void trackDownload(String id, String name, DownloadEvent event) {
    }

    @Override
    public final void trackShareStart() {
    }

    @Override
    public final void trackPurchaseRestore() {
    }

    @Override
    public final void trackEvent(String from, String to) {
        // Both strings must be non-null, even though neither is recorded.
        Intrinsics.checkNotNullParameter(from, "from");
        Intrinsics.checkNotNullParameter(to, "to");
    }

    @Override
    public final void trackActivityDestroy(Activity activity) {
    }

    @Override
    public final void trackPublicationOpen(Publication publication) {
    }

    @Override
    public final void trackLink(String link) {
    }

    @Override
    public final void trackRefresh(Activity activity) {
    }

    @Override
    public final void setUserProperty(String name, boolean value) {
    }

    @Override
    public final void trackPurchase(PurchaseItem item, Publication publication) {
    }

    @Override
    public final void trackSubscription(String id, String name, Article article, Article otherArticle, boolean flag) {
    }

    @Override
    public final void resetSession() {
    }

    @Override
    public final void flushEvents() {
    }

    @Override
    public final void trackNotification(NotificationState action) {
        Intrinsics.checkNotNullParameter(action, "action");
    }

    @Override
    public final void trackAppClose() {
    }

    @Override
    public final void trackPaywallOpen(Activity activity) {
    }

    @Override
    public final void onSessionEnd() {
    }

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
    public final void trackPurchaseSuccess(Activity context, Article article) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(article, "article");
    }

    @Override
    public final void trackArticleSave(Publication publication) {
    }

    @Override
    public final void trackService(String method, Service service) {
        Intrinsics.checkNotNullParameter(method, "method");
        Intrinsics.checkNotNullParameter(service, "service");
    }

    /**
     * Only contextName is checked; activity and name may be null.
     */
    @Override
    public final void trackSectionOpen(Activity activity, String name, Section2 contextName) {
        Intrinsics.checkNotNullParameter(contextName, "contextName");
    }

    @Override
    public final void trackLaunch() {
    }

    /**
     * Only flowType is checked; success, id and name are accepted unchecked and unused.
     */
    @Override
    public final void trackDownloadResult(boolean success, String id, String name, DownloadEvent flowType) {
        Intrinsics.checkNotNullParameter(flowType, "flowType");
    }

    @Override
    public final void trackError(String name, String message) {
    }

    @Override
    public final void trackSearch(String query) {
    }

    @Override
    public final void trackSignIn(Activity activity) {
    }

    @Override
    public final void trackScreenView(Activity activity) {
    }

    @Override
    public final void trackPageView(Activity context, String name, String term) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(term, "term");
    }

    @Override
    public final void trackContentView(ContentType content, String title) {
        Intrinsics.checkNotNullParameter(content, "content");
        Intrinsics.checkNotNullParameter(title, "title");
    }

    /**
     * Only newspaper must be non-null; activity is not checked.
     */
    @Override
    public final void trackArticleOpen(Activity activity, Publication newspaper) {
        Intrinsics.checkNotNullParameter(newspaper, "newspaper");
    }

    @Override
    public final void trackScreenLeave(Activity activity) {
    }

    @Override
    public final void trackSessionStart() {
    }

    @Override
    public final void setUserPlan(IssueItem issue) {
    }

    @Override
    public final void trackTabSelect(Activity activity, String name) {
    }

    @Override
    public final void trackUserSync(Activity context, IssueItem newspaper) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(newspaper, "newspaper");
    }

    @Override
    public final void trackAppOpen() {
    }

    @Override
    public final void trackCampaign(String source, String medium, String campaign, String content) {
    }

    @Override
    public final void trackSectionSelect(Activity context, Article article) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(article, "article");
    }

    @Override
    public final void clearUser() {
    }

    @Override
    public final void trackUserUpdate(Activity context, IssueItem newspaper) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(newspaper, "newspaper");
    }

    @Override
    public final void trackRevenue(double amount, String currency) {
    }

    @Override
    public final void setArticleRead(Publication publication, boolean read) {
    }

    @Override
    public final void trackActivityEnter(Activity activity) {
    }

    @Override
    public final void trackCollectionView(Activity activity, Collection collection) {
    }

    @Override
    public final void trackLogout() {
    }
}
