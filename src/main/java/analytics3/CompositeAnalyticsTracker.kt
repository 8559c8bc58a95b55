package analytics3

import android.app.Activity
import app.catalog.Article
import app.catalog.Article2
import app.catalog3.Publication
import app.library3.IssueItem
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.reading.seltanix.model.Collection

/**
 * @param registeredTrackers a set of objects that implement [AnalyticsTracker].
 * When an analytic event is generated, it is passed to each tracker in the set.
 */
class CompositeAnalyticsTracker(registeredTrackers: Set<AnalyticsTracker>) :
    AnalyticsTracker, SelfPubAnalyticsTracker, SearchAnalyticsTracker, BooksAnalyticsTracker {
    /**
     * Kept as a mutable list rather than the given set so trackers can be appended later. Every
     * event is dispatched in list order. A tracker that throws stops delivery to the trackers
     * after it, because no call here catches exceptions.
     */
    private val trackers = mutableListOf<AnalyticsTracker>()

    /**
     * The initial trackers are copied in the set's iteration order, so they are free of
     * duplicates. An empty set is allowed: every event then becomes a no-op until a tracker is
     * added.
     */
    init {
        trackers.addAll(registeredTrackers)
    }

    /**
     * Appends at the end, so the new tracker receives only events sent after this call and is
     * called after the earlier trackers. Unlike the constructor set, the list does not reject
     * duplicates: adding the same tracker twice makes it receive every event twice. Calling this
     * from inside a tracker callback would modify the list during its own forEach and throw
     * ConcurrentModificationException.
     */
    fun addTracker(tracker: AnalyticsTracker) = trackers.add(tracker)

    // No tracker receives this event.
    fun logIssuePageView(type: Article2.MediaType, name: String?, issueDate: String, issueSlug: String, pageNumber: String) {
    }

    /**
     * Each AnalyticsTracker method is forwarded unchanged to every registered tracker, with no
     * filtering or null checks. Nullable arguments reach each tracker as null.
     */
    override fun trackContentView(content: AnalyticsTracker.ContentType, title: String) {
        trackers.forEach { it.trackContentView(content, title) }
    }

    override fun trackTabSelect(activity: Activity?, tab: String?) {
        trackers.forEach { it.trackTabSelect(activity, tab) }
    }

    override fun trackSection(section: String) =
        trackers.forEach { it.trackSection(section) }

    override fun trackSectionOpen(activity: Activity?, sectionName: String?, contextName: AnalyticsTracker.Section2) =
        trackers.forEach { it.trackSectionOpen(activity, sectionName, contextName) }

    /**
     * Expression-bodied forwards return the Unit of forEach, which matches the interface's Unit
     * return.
     */
    override fun trackRefresh(activity: Activity?) = trackers.forEach { it.trackRefresh(activity) }

    override fun clearUser() = trackers.forEach { it.clearUser() }

    override fun setPublicationRead(publication: Publication?, read: Boolean) =
        trackers.forEach { it.setPublicationRead(publication, read) }

    override fun setUserProperty(name: String?, value: Boolean) =
        trackers.forEach { it.setUserProperty(name, value) }

    override fun trackUserSync(context: Activity, newspaper: IssueItem) =
        trackers.forEach { it.trackUserSync(context, newspaper) }

    override fun trackUserUpdate(context: Activity, newspaper: IssueItem) =
        trackers.forEach { it.trackUserUpdate(context, newspaper) }

    override fun trackScreenView(activity: Activity?) = trackers.forEach { it.trackScreenView(activity) }

    override fun trackScreenLeave(activity: Activity?) = trackers.forEach { it.trackScreenLeave(activity) }

    override fun trackCampaign(source: String?, medium: String?, campaign: String?, content: String?) =
        trackers.forEach { it.trackCampaign(source, medium, campaign, content) }

    override fun trackRevenue(total: Double, currency: String?) =
        trackers.forEach { it.trackRevenue(total, currency) }

    override fun trackSearch(term: String?) = trackers.forEach { it.trackSearch(term) }

    override fun trackSearchTerm(context: Activity, term: String) =
        trackers.forEach { it.trackSearchTerm(context, term) }

    override fun trackDownloadResult(success: Boolean, mediaType: String?, mediaTitle: String?, flowType: AnalyticsTracker.DownloadEvent) =
        trackers.forEach { it.trackDownloadResult(success, mediaType, mediaTitle, flowType) }

    override fun trackDownload(mediaType: String?, mediaTitle: String?, event: AnalyticsTracker.DownloadEvent?) =
        trackers.forEach { it.trackDownload(mediaType, mediaTitle, event) }

    override fun trackSelection(item: String?) = trackers.forEach { it.trackSelection(item) }

    override fun trackSubscription(term: String?, feature: String?, article: Article?, relatedArticle: Article?, firstSubscription: Boolean) = trackers.forEach { it.trackSubscription(term, feature, article, relatedArticle, firstSubscription) }

    override fun resetSession() = trackers.forEach { it.resetSession() }

    override fun trackSessionStart() = trackers.forEach { it.trackSessionStart() }

    override fun setAnalyticsEnabled(enabled: Boolean) = trackers.forEach { it.setAnalyticsEnabled(enabled) }

    override fun setOptIn(optIn: Boolean) = trackers.forEach { it.setOptIn(optIn) }

    override fun flushEvents() = trackers.forEach { it.flushEvents() }

    override fun onSessionEnd() = trackers.forEach { it.onSessionEnd() }

    override fun trackActivityEnter(activity: Activity?) =
        trackers.forEach { it.trackActivityEnter(activity) }

    override fun trackActivityCreate(activity: Activity?) =
        trackers.forEach { it.trackActivityCreate(activity) }

    override fun trackActivityStart(activity: Activity?) =
        trackers.forEach { it.trackActivityStart(activity) }

    override fun trackActivityResume(activity: Activity?) =
        trackers.forEach { it.trackActivityResume(activity) }

    override fun trackActivityPause(activity: Activity?) =
        trackers.forEach { it.trackActivityPause(activity) }

    override fun trackActivityStop(activity: Activity?) =
        trackers.forEach { it.trackActivityStop(activity) }

    override fun trackActivityDestroy(activity: Activity?) =
        trackers.forEach { it.trackActivityDestroy(activity) }

    override fun trackActivityShow(activity: Activity?) =
        trackers.forEach { it.trackActivityShow(activity) }

    override fun trackActivityHide(activity: Activity?) =
        trackers.forEach { it.trackActivityHide(activity) }

    /**
     * Only trackers that also implement BooksAnalyticsTracker receive this. Other trackers are
     * skipped silently. If none qualify, the call does nothing.
     */
    override fun onDismiss() = trackers.filterIsInstance<BooksAnalyticsTracker>().forEach { it.onDismiss() }

    override fun trackAppClose() = trackers.forEach { it.trackAppClose() }

    override fun trackAppOpen() = trackers.forEach { it.trackAppOpen() }

    override fun trackArticleSave(article: Article) = trackers.forEach { it.trackArticleSave(article) }

    /**
     * Only trackers that also implement SelfPubAnalyticsTracker receive this. A plain
     * AnalyticsTracker cannot be sent this event.
     */
    override fun trackSponsorCarouselTap(position: Int, title: String) = trackers.filterIsInstance<SelfPubAnalyticsTracker>().forEach { it.trackSponsorCarouselTap(position, title) }

    /**
     * Filtered the same way as trackSponsorCarouselTap: non-SelfPub trackers never see welcome
     * message taps.
     */
    override fun trackWelcomeMessageTap(activity: Activity?, position: Int, title: String) = trackers.filterIsInstance<SelfPubAnalyticsTracker>().forEach { it.trackWelcomeMessageTap(activity, position, title) }

    override fun trackArticleOpen(context: Activity, article: Article) = trackers.forEach { it.trackArticleOpen(context, article) }

    override fun trackArticleView(context: Activity, article: Article) = trackers.forEach { it.trackArticleView(context, article) }

    override fun trackCollectionView(activity: Activity?, collection: Collection?) = trackers.forEach { it.trackCollectionView(activity, collection) }

    override fun trackPublicationView(publication: Publication?) = trackers.forEach { it.trackPublicationView(publication) }

    override fun trackPublicationOpen(context: Activity, publication: Publication?) = trackers.forEach { it.trackPublicationOpen(context, publication) }

    override fun trackPublicationClick(publication: Publication?) = trackers.forEach { it.trackPublicationClick(publication) }

    override fun trackIssueView(issue: IssueItem?) = trackers.forEach { it.trackIssueView(issue) }

    override fun trackIssueOpen(issue: IssueItem?) = trackers.forEach { it.trackIssueOpen(issue) }

    override fun trackIssueClick(issue: IssueItem?) = trackers.forEach { it.trackIssueClick(issue) }

    override fun trackNotification(action: AnalyticsTracker.NotificationState) = trackers.forEach { it.trackNotification(action) }

    override fun trackService(method: String, service: Service) =
        trackers.forEach { it.trackService(method, service) }

    override fun trackPaywallDismiss() =
        trackers.forEach { it.trackPaywallDismiss() }

    override fun trackPremiumPrompt(card: AnalyticsTracker.Feature2, action: AnalyticsTracker.PaywallAction, context: AnalyticsTracker.Tab) =
        trackers.forEach { it.trackPremiumPrompt(card, action, context) }

    override fun trackPurchase(event: AnalyticsTracker.PurchaseItem?, publication: Publication?) =
        trackers.forEach { it.trackPurchase(event, publication) }

    /**
     * Same broadcast as the other forwards. The braces form a multi-line lambda and do not change
     * behaviour.
     */
    override fun trackPurchaseSuccess(activity: Activity?, newspaper: Publication) =
        trackers.forEach {
            it.trackPurchaseSuccess(activity, newspaper)
        }

    override fun trackPurchaseRestore() =
        trackers.forEach { it.trackPurchaseRestore() }

    override fun trackPageNamed(context: Activity, event: String?, term: String) =
        trackers.forEach { it.trackPageNamed(context, event, term) }

    override fun trackEvent(event: String?, action: String?) =
        trackers.forEach { it.trackEvent(event, action) }

    override fun trackNavigation(from: String, to: String) =
        trackers.forEach { it.trackNavigation(from, to) }

    override fun trackLink(url: String?) =
        trackers.forEach { it.trackLink(url) }

    override fun trackLaunch() =
        trackers.forEach { it.trackLaunch() }

    override fun trackShareStart() =
        trackers.forEach { it.trackShareStart() }

    override fun setPageNumber(page: Int) =
        trackers.forEach { it.setPageNumber(page) }

    override fun trackOnboardingComplete() =
        trackers.forEach { it.trackOnboardingComplete() }

    override fun trackLogout() =
        trackers.forEach { it.trackLogout() }

    /**
     * From here on, search events go only to trackers that also implement SearchAnalyticsTracker.
     * filterIsInstance builds a new filtered list on every call, so a tracker added later is
     * picked up on the next event.
     */
    override fun trackPublicationSeeAllClick() =
        trackers.filterIsInstance<SearchAnalyticsTracker>().forEach { it.trackPublicationSeeAllClick() }

    override fun trackInterestSeeAll() =
        trackers.filterIsInstance<SearchAnalyticsTracker>().forEach { it.trackInterestSeeAll() }

    /**
     * The tab index and selected flag are passed through as given. No range check is made on the
     * index.
     */
    override fun trackSearchTabClick(tab: Int, selected: Boolean) =
        trackers.filterIsInstance<SearchAnalyticsTracker>().forEach { it.trackSearchTabClick(tab, selected) }

    override fun trackSearchHistoryTermClick() =
        trackers.filterIsInstance<SearchAnalyticsTracker>().forEach { it.trackSearchHistoryTermClick() }

    override fun trackInterestSeeAllClick() =
        trackers.filterIsInstance<SearchAnalyticsTracker>().forEach { it.trackInterestSeeAllClick() }

    override fun trackBookSeeAllClick() =
        trackers.filterIsInstance<SearchAnalyticsTracker>().forEach { it.trackBookSeeAllClick() }

    override fun trackArticleSeeAllClick() =
        trackers.filterIsInstance<SearchAnalyticsTracker>().forEach { it.trackArticleSeeAllClick() }

    override fun trackResultsTabClick() =
        trackers.filterIsInstance<SearchAnalyticsTracker>().forEach { it.trackResultsTabClick() }

    override fun trackSearchOpen() =
        trackers.filterIsInstance<SearchAnalyticsTracker>().forEach { it.trackSearchOpen() }

    override fun trackSearchClose() =
        trackers.filterIsInstance<SearchAnalyticsTracker>().forEach { it.trackSearchClose() }

    override fun trackSearchClear() =
        trackers.filterIsInstance<SearchAnalyticsTracker>().forEach { it.trackSearchClear() }

    /**
     * The flag reports whether the publication results were empty. Trackers decide what to record
     * for each case.
     */
    override fun trackPublicationResults(empty: Boolean) =
        trackers.filterIsInstance<SearchAnalyticsTracker>().forEach { it.trackPublicationResults(empty) }

    override fun trackArticleResults(empty: Boolean) =
        trackers.filterIsInstance<SearchAnalyticsTracker>().forEach { it.trackArticleResults(empty) }

    override fun trackBookResults(empty: Boolean) =
        trackers.filterIsInstance<SearchAnalyticsTracker>().forEach { it.trackBookResults(empty) }

    override fun trackInterestResults(empty: Boolean) =
        trackers.filterIsInstance<SearchAnalyticsTracker>().forEach { it.trackInterestResults(empty) }
}
