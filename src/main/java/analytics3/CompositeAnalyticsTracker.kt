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
    AnalyticsTracker, SponsorPdfListener, SearchListener, DismissListener {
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

    /** Whether the search screen is in use; the search flow clears it when it hands over to a section. */
    var searchActive = false

    /** Whether a newspaper filter is applied to the list in use; set when a filter item is bound. */
    var filterApplied = false

    /** A title opened from a list, with its position in that list. */
    fun trackListIndex(index: Int, title: String?) = trackEvent("list_index", "$title:$index")

    /** An account registered by the given method ("email"). */
    fun trackRegistration(method: String) = trackEvent("registration", method)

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

    override fun trackSectionSelect(activity: Activity?, section: Article?) =
        trackers.forEach { it.trackSectionSelect(activity, section) }

    override fun trackSectionOpen(activity: Activity?, sectionName: String?, contextName: AnalyticsTracker.Section2) =
        trackers.forEach { it.trackSectionOpen(activity, sectionName, contextName) }

    /**
     * Expression-bodied forwards return the Unit of forEach, which matches the interface's Unit
     * return.
     */
    override fun trackRefresh(activity: Activity?) = trackers.forEach { it.trackRefresh(activity) }

    override fun clearUser() = trackers.forEach { it.clearUser() }

    override fun setArticleRead(publication: Publication?, read: Boolean) =
        trackers.forEach { it.setArticleRead(publication, read) }

    override fun setUserProperty(name: String?, value: Boolean) =
        trackers.forEach { it.setUserProperty(name, value) }

    override fun trackUserSync(context: Activity, newspaper: IssueItem) =
        trackers.forEach { it.trackUserSync(context, newspaper) }

    override fun trackUserUpdate(context: Activity, newspaper: IssueItem) =
        trackers.forEach { it.trackUserUpdate(context, newspaper) }

    override fun trackScreenView(activity: Activity?) = trackers.forEach { it.trackScreenView(activity) }

    /** The article reader was opened on article: a screen view. */
    fun recordScreenOpen(activity: Activity?, article: Article?) = trackScreenView(activity)

    /** The reader moved from one article to another, by "navigate" (the buttons) or "swipe". */
    fun articleNavigated(source: String, from: Int, to: Int) = trackEvent("article_navigation", source)

    /** The comments of an article were opened: a screen of their own. */
    fun onCommentsOpened(activity: Activity?, article: Article?) = trackScreenNamed(activity, "Comments")

    /** The issue of an article was opened from the article: the publication is opened. */
    fun onIssueOpened(activity: Activity?, publication: Publication?) = trackPublicationOpen(publication)

    /** An article was saved to a collection. */
    fun trackAddToCollection(article: Article?) = trackEvent("add_to_collection", article?.titleOrHeadline)

    /** The reading milestones, named by the flags that keep each one tracked once. */
    fun trackTenReads() = trackEvent("article_10_reads", null)

    fun trackThirtyReads() = trackEvent("article_30_reads", null)

    override fun trackScreenLeave(activity: Activity?) = trackers.forEach { it.trackScreenLeave(activity) }

    override fun trackCampaign(source: String?, medium: String?, campaign: String?, content: String?) =
        trackers.forEach { it.trackCampaign(source, medium, campaign, content) }

    override fun trackRevenue(total: Double, currency: String?) =
        trackers.forEach { it.trackRevenue(total, currency) }

    override fun trackSearch(term: String?) = trackers.forEach { it.trackSearch(term) }

    override fun trackScreenNamed(context: Activity?, name: String?) =
        trackers.forEach { it.trackScreenNamed(context, name) }

    /** The free-trial card (days left) and its expired form are tracked as screens of their own. */
    fun showFreeTrial(activity: Activity) = trackScreenNamed(activity, "Free Trial")

    fun showFreeTrialExpired(activity: Activity) = trackScreenNamed(activity, "Free Trial Expired")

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

    override fun trackSignIn(activity: Activity?) =
        trackers.forEach { it.trackSignIn(activity) }

    override fun trackPaywallOpen(activity: Activity?) =
        trackers.forEach { it.trackPaywallOpen(activity) }

    /**
     * Only trackers that also implement DismissListener receive this. Other trackers are
     * skipped silently. If none qualify, the call does nothing.
     */
    override fun onDismiss() = trackers.filterIsInstance<DismissListener>().forEach { it.onDismiss() }

    override fun trackAppClose() = trackers.forEach { it.trackAppClose() }

    override fun trackAppOpen() = trackers.forEach { it.trackAppOpen() }

    override fun trackArticleSave(article: Publication?) = trackers.forEach { it.trackArticleSave(article) }

    /**
     * Only trackers that also implement SponsorPdfListener receive this. A plain
     * AnalyticsTracker cannot be sent this event.
     */
    override fun trackSponsorCarouselTap(activity: Activity?, position: Int, title: String?) = trackers.filterIsInstance<SponsorPdfListener>().forEach { it.trackSponsorCarouselTap(activity, position, title) }

    /**
     * Filtered the same way as trackSponsorCarouselTap: non-SponsorPdf trackers never see welcome
     * message taps.
     */
    override fun trackWelcomeMessageTap(position: Int, title: String?) = trackers.filterIsInstance<SponsorPdfListener>().forEach { it.trackWelcomeMessageTap(position, title) }

    override fun trackArticleOpen(context: Activity?, article: Publication?) = trackers.forEach { it.trackArticleOpen(context, article) }

    override fun trackArticleView(context: Activity?, article: Publication?) = trackers.forEach { it.trackArticleView(context, article) }

    override fun trackCollectionView(activity: Activity?, collection: Collection?) = trackers.forEach { it.trackCollectionView(activity, collection) }

    override fun trackUser(issue: IssueItem?) = trackers.forEach { it.trackUser(issue) }

    override fun trackPublicationOpen(publication: Publication?) = trackers.forEach { it.trackPublicationOpen(publication) }

    override fun setUserPlan(issue: IssueItem?) = trackers.forEach { it.setUserPlan(issue) }

    override fun setUserProfile(issue: IssueItem?) = trackers.forEach { it.setUserProfile(issue) }

    override fun trackPurchaseStart(attempt: Article?) = trackers.forEach { it.trackPurchaseStart(attempt) }

    override fun setUserId(userId: String?) = trackers.forEach { it.setUserId(userId) }

    override fun trackNotification(action: AnalyticsTracker.NotificationState) = trackers.forEach { it.trackNotification(action) }

    /** The sign-in form was shown: trackers log it under clearUser (PR_Signin_Form). */
    fun trackOpened() = trackers.forEach { it.clearUser() }

    // Events the screens report under their own names; each is one of the events above.

    /** The books downloading limit was reached (its message is shown). */
    fun trackBooksDownloadingLimit() = onDismiss()

    /** An issue finished downloading. */
    fun trackDownloaded(issue: IssueItem) =
        trackDownloadResult(true, issue.publicationKind?.toString(), issue.title, AnalyticsTracker.DownloadEvent.DOWNLOADED_ISSUE)

    /** The collections of an article were loaded to add it to one. */
    fun trackCollectionsChanged(article: Article?) = trackAddToCollection(article)

    /** Sets whether the search screen is in use (see searchActive). */
    fun setActive(active: Boolean) {
        searchActive = active
    }

    /** A search suggestion or category was picked: type says which, term is its text. */
    fun trackSearchSelection(activity: Activity?, type: String?, term: String?) = trackPageView(activity, type, term)

    /** A page of article search results was shown. */
    fun trackPage(count: Int, isSeeAll: Boolean) = trackSearchArticleLoaded(count, isSeeAll)

    /** The issue-date tab of a publication's details was selected. */
    fun trackIssueDateTab(activity: Activity?) = trackTabSelect(activity, "IssueDate")

    /** The issues tab (editions or supplements) of a publication's details was selected. */
    fun trackIssuesTab(activity: Activity?) = trackTabSelect(activity, "Issues")

    /** A term of the search history was picked. */
    fun trackSuggestionSelected() = trackSearchHistoryTermClick()

    /** The sign-in form was opened. */
    fun trackAuthorizationOpened() = trackOpened()

    /** A setting was switched on or off. */
    fun trackOptionChanged(name: String?, enabled: Boolean) = setUserProperty(name, enabled)

    /** A publication was added to the favourites (trackArticleSave reports its removal). */
    fun trackArticleShow(publication: Publication?) = trackPublicationOpen(publication)

    /** An item of the navigation bar was selected; label is its text. */
    fun trackNavigation(label: String?) = trackSearch(label)

    /** A sign-in by [method] on [service] succeeded: trackers log it under trackService. */
    fun trackSignIn(method: String, service: Service) = trackService(method, service)

    /** The sign-up form was shown: trackers log it under trackPurchaseRestore (PR_Signup_Form). */
    fun onRegistrationShown() = trackers.forEach { it.trackPurchaseRestore() }

    /** The sign-up screen was built: trackers log it under trackPaywallDismiss (screen_auth_sign_up). */
    fun onRegistrationViewCreated() = trackers.forEach { it.trackPaywallDismiss() }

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
    override fun trackPurchaseSuccess(activity: Activity?, newspaper: Article?) =
        trackers.forEach {
            it.trackPurchaseSuccess(activity, newspaper)
        }

    override fun trackPurchaseRestore() =
        trackers.forEach { it.trackPurchaseRestore() }

    override fun trackPageView(context: Activity?, title: String?, url: String?) =
        trackers.forEach { it.trackPageView(context, title, url) }

    override fun trackEvent(event: String?, action: String?) =
        trackers.forEach { it.trackEvent(event, action) }

    override fun trackError(type: String?, message: String?) =
        trackers.forEach { it.trackError(type, message) }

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
     * From here on, search events go only to trackers that also implement SearchListener.
     * filterIsInstance builds a new filtered list on every call, so a tracker added later is
     * picked up on the next event.
     */
    override fun trackSearchPublicationSeeAllClick() =
        trackers.filterIsInstance<SearchListener>().forEach { it.trackSearchPublicationSeeAllClick() }

    override fun trackSearchBookTabClick() =
        trackers.filterIsInstance<SearchListener>().forEach { it.trackSearchBookTabClick() }

    /**
     * The isSeeAll flag is passed through as given.
     */
    override fun trackSearchBookClick(isSeeAll: Boolean) =
        trackers.filterIsInstance<SearchListener>().forEach { it.trackSearchBookClick(isSeeAll) }

    override fun trackSearchHistoryTermClick() =
        trackers.filterIsInstance<SearchListener>().forEach { it.trackSearchHistoryTermClick() }

    override fun trackSearchInterestSeeAllClick() =
        trackers.filterIsInstance<SearchListener>().forEach { it.trackSearchInterestSeeAllClick() }

    override fun trackSearchBookSeeAllClick() =
        trackers.filterIsInstance<SearchListener>().forEach { it.trackSearchBookSeeAllClick() }

    override fun trackSearchArticleSeeAllClick() =
        trackers.filterIsInstance<SearchListener>().forEach { it.trackSearchArticleSeeAllClick() }

    override fun trackSearchResults() =
        trackers.filterIsInstance<SearchListener>().forEach { it.trackSearchResults() }

    override fun trackSearchArticleTabClick() =
        trackers.filterIsInstance<SearchListener>().forEach { it.trackSearchArticleTabClick() }

    override fun trackSearchInterestTabClick() =
        trackers.filterIsInstance<SearchListener>().forEach { it.trackSearchInterestTabClick() }

    override fun trackSearchPublicationTabClick() =
        trackers.filterIsInstance<SearchListener>().forEach { it.trackSearchPublicationTabClick() }

    /**
     * The flag reports whether the click came from a "see all" list. Trackers decide what to record
     * for each case.
     */
    override fun trackSearchPublicationClick(isSeeAll: Boolean) =
        trackers.filterIsInstance<SearchListener>().forEach { it.trackSearchPublicationClick(isSeeAll) }

    override fun trackSearchArticleClick(isSeeAll: Boolean) =
        trackers.filterIsInstance<SearchListener>().forEach { it.trackSearchArticleClick(isSeeAll) }

    override fun trackSearchArticleLoaded(count: Int, isSeeAll: Boolean) =
        trackers.filterIsInstance<SearchListener>().forEach { it.trackSearchArticleLoaded(count, isSeeAll) }

    override fun trackSearchInterestClick(isSeeAll: Boolean) =
        trackers.filterIsInstance<SearchListener>().forEach { it.trackSearchInterestClick(isSeeAll) }
}
