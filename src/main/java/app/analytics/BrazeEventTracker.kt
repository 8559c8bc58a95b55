/*
 * Forwards app analytics calls to Braze as custom events and keeps the Braze user profile in step
 * with the signed-in service. Each reporting method builds a property map and passes it to
 * logEvent. logEvent checks the per-event flag in the "braze" config, then converts the values to
 * AppboyProperties. Construction starts a background task, registers a push-token handler, syncs
 * the current service and subscribes to bus events and hotspot status. User attributes are cached
 * in private preferences through putIfChanged, so Braze is called only when a stored value
 * differs; syncUser clears that cache when it switches the Braze user.
 */
package app.analytics

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.edit
import analytics3.AnalyticsTracker
import analytics3.DismissListener
import analytics3.SearchListener
import analytics3.SponsorPdfListener
import app.analytics.config.ServiceConfigLoader
import app.bus.EventBus
import app.catalog.Article
import app.catalog3.Publication
import app.catalog3.CallbackDispatcher
import app.conditions.UserEventFilter
import app.core.ServiceRepository
import app.events.AccountEvent
import app.events.ServicesChangedEvent
import events.NetworkEvent
import app.dispatch2.ServiceAddedFilter
import app.ui.ResultConsumer
import app.hotspot.HotspotManager
import app.core.SubscriptionInfo
import app.library3.IssueItem
import app.push.PushTokenListener
import app.remoteconfig.AppConfiguration
import app.rx.ResultBiConsumer
import app.service2.AccountApi
import app.service2.SubscriptionRepository
import com.appboy.Appboy
import com.appboy.AppboyUser
import com.appboy.enums.NotificationSubscriptionType
import com.appboy.models.outgoing.AppboyProperties
import com.google.firebase.messaging.FirebaseMessaging
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.push.GcmListener
import com.evsanor.pressreader.android.reading.seltanix.model.Collection
import com.evsanor.pressreader.android.view.model.UserInfo
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Date
import java.util.HashMap

/**
 * Implements four listener interfaces. Many overrides are empty, and every non-empty one sends a
 * single fixed event name through logEvent.
 */
class BrazeEventTracker(
    @JvmField val context: Context,
    private val repository: ServiceRepository,
    private val settings: HotspotManager,
    private val analyticsConfig: ServiceConfigLoader,
    private val appConfig: AppConfiguration
) : AnalyticsTracker, SponsorPdfListener, DismissListener, SearchListener {

    /**
     * Braze instance used by logEvent and syncUser; its currentUser can be null, which syncUser
     * and syncLinkedServices check before touching attributes.
     */
    @JvmField val braze = Appboy.getInstance(context)
    /**
     * Holds the last value sent for each user attribute, plus the userWasChange flag. It is shared
     * with the companion helpers through the tracker.
     */
    private val brazeStorage = context.getSharedPreferences("BrazeStorage", Context.MODE_PRIVATE)

    init {
        // Runs MultiTaskCallable on the io scheduler and hands its result to ResultBiConsumer on
        // the main thread; the constructor does not wait for it.
        Single.fromCallable(MultiTaskCallable(this, 0))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ResultBiConsumer.INSTANCE)
        // One handler instance is registered both for incoming messages and for the current
        // Firebase token, and it receives brazeStorage.
        val pushListener = PushTokenHandler(context, brazeStorage)
        GcmListener.messageListeners.add(pushListener)
        // The token request completes asynchronously, so the listener may run after the
        // constructor has returned.
        FirebaseMessaging.getInstance().token.addOnCompleteListener(PushTokenListener(pushListener))
        // Syncs the service that is already signed in at construction. Later changes arrive
        // through the NetworkEvent subscriptions below.
        repository.getCurrentService()?.let { syncUser(it) }
        // Two subscriptions listen to NetworkEvent: one takes only the events that pass the
        // filter, and the other takes every event.
        EventBus.instance.listen(NetworkEvent::class.java)
            .filter(ServiceAddedFilter.INSTANCE)
            .subscribe(MultiEventConsumer(this, 0))
        EventBus.instance.listen(NetworkEvent::class.java)
            .subscribe(CallbackDispatcher(this, 2))
        // Only AccountEvents passing UserEventFilter reach the consumer.
        EventBus.instance.listen(AccountEvent::class.java)
            .filter(UserEventFilter.INSTANCE)
            .subscribe(ResultConsumer(this, 1))
        EventBus.instance.listen(ServicesChangedEvent::class.java)
            .subscribe(TaskConsumer(this, 0))
        // The hotspot status observed here is the same status whose hotspotId, hotspotName and
        // industry are read by trackUserUpdate and the sponsor tap events.
        settings.observeStatus(HotspotAttributeConsumer(this))
    }

    override fun trackSearchArticleClick(fromSearchHistory: Boolean) {
    }

    override fun trackSearchPublicationClick(fromSearchHistory: Boolean) {
    }

    /**
     * Example: trackRevenue(4.99, "USD") logs PR_Paid with price kept as a Double, which logEvent
     * sends as a numeric property rather than text.
     */
    override fun trackRevenue(paidAmount: Double, currencyCode: String) {
        val eventParams = hashMapOf<String, Any>()
        eventParams["currency"] = currencyCode
        eventParams["price"] = paidAmount
        logEvent("PR_Paid", eventParams)
    }

    /**
     * Reports the dismissal as PR_BookLimitMessage with no properties.
     */
    override fun onDismiss() {
        logEvent("PR_BookLimitMessage")
    }

    override fun trackSearchBookTabClick() {
        logEvent("PR_SearchBookTabClick")
    }

    override fun trackPaywallDismiss() {
    }

    override fun onSessionEnd() {
    }

    override fun trackSearchHistoryTermClick() {
    }

    override fun trackSearchPublicationSeeAllClick() {
    }

    override fun trackSearchInterestTabClick() {
    }

    override fun trackSearchInterestSeeAllClick() {
    }

    override fun trackAppClose() {
    }

    override fun flushEvents() {
    }

    override fun setUserProfile(value: IssueItem) {
    }

    override fun trackPurchaseStart(value: Article) {
        // The title comes from buildSlug on the article; action is always "added".
        logEvent("PR_Translate", hashMapOf(
                "title" to value.buildSlug(),
                "action" to "added"
        ))
    }

    /**
     * Sends both strings unchanged under the keys from and to.
     */
    override fun trackEvent(from: String, to: String) {
        logEvent("PR_Translate", hashMapOf(
                "from" to from,
                "to" to to
        ))
    }

    override fun trackShareStart() {
    }

    override fun setArticleRead(value: Publication, flag: Boolean) {
        // flag true gives action "added", false gives "removed".
        logEvent("PR_AutoDownload_Switched", hashMapOf(
                "title" to value.effectiveCid,
                "action" to if (flag) "added" else "removed"
        ))
    }

    override fun trackError(item: String, message: String) {
    }

    override fun trackAppOpen() {
    }

    override fun trackActivityResume(activity: Activity) {
    }

    override fun trackArticleOpen(activity: Activity, newspaper: Publication) {
        // kind may be null; then type is null and logEvent sends it as an empty string.
        logEvent("PR_Issue_Order", hashMapOf(
                "title" to newspaper.effectiveCid,
                "type" to newspaper.kind?.toString()
        ))
    }

    override fun trackLaunch() {
    }

    override fun trackActivityEnter(activity: Activity) {
    }

    override fun trackSessionStart() {
    }

    override fun trackLogout() {
    }

    override fun trackSignIn(activity: Activity) {
        logEvent("PR_Accounts")
    }

    override fun trackPurchaseRestore() {
        logEvent("PR_Signup_Form")
    }

    override fun resetSession() {
        logEvent("PR_All_Payment_Options")
    }

    override fun trackActivityPause(activity: Activity) {
    }

    override fun trackSelection(id: String) {
        logEvent("PR_Signed_Up", hashMapOf(
                "method" to id
        ))
    }

    override fun trackDownload(hash: String?, title: String?, flowType: AnalyticsTracker.DownloadEvent) {
    }

    override fun trackPurchase(purchaseItem: AnalyticsTracker.PurchaseItem, er: Publication?) {
        // Price and value are formatted with two decimals in the default locale, so 4.5 becomes
        // "4.50", or "4,50" in locales using a comma. With no publication, the three content
        // fields are null and become empty strings.
        logEvent("PR_Payment_Selected", hashMapOf(
                "item_id" to purchaseItem.itemId,
                "item_name" to purchaseItem.itemName,
                "item_category" to purchaseItem.itemCategory.value,
                "price" to "%.2f".format(purchaseItem.price),
                "currency" to purchaseItem.currency,
                "quantity" to purchaseItem.quantity.toString(),
                "value" to "%.2f".format(purchaseItem.value),
                "content_id" to er?.cid,
                "content_name" to er?.effectiveCid,
                "content_category" to er?.kind?.analyticsName
        ))
    }

    override fun trackCollectionView(activity: Activity, collection: Collection) {
        logEvent("PR_Bookmarks", hashMapOf(
                "label" to collection.name
        ))
    }

    override fun trackActivityDestroy(activity: Activity) {
    }

    override fun trackPaywallOpen(activity: Activity) {
    }

    override fun trackTabSelect(activity: Activity, tabName: String) {
        logEvent("PR_Catalog", hashMapOf(
                "path" to tabName
        ))
    }

    override fun setPageNumber(page: Int) {
        // The page number is sent as text under the key age, so 12 becomes "12".
        logEvent("PR_Issue_Date_Changed", hashMapOf(
                "age" to page.toString()
        ))
    }

    override fun trackPageView(activity: Activity, area: String?, page: String) {
        // area may be null, giving an empty type.
        logEvent("PR_Search_Dropdown_Clicked", hashMapOf(
            "term" to page,
            "type" to area
        ))
    }

    override fun trackOnboardingComplete() {
    }

    override fun trackActivityCreate(activity: Activity) {
    }

    override fun trackSearch(term: String) {
        logEvent("PR_Main_Menu", hashMapOf(
                "selection" to term
        ))
    }

    override fun trackUser(value: IssueItem) {
    }

    override fun trackSectionSelect(activity: Activity, value: Article) {
        // headline is the text of getPrimaryBlock(true), or empty when the block or its text is
        // null.
        logEvent("PR_Article_Text", hashMapOf(
                "title" to value.sourceName,
                "date" to value.dateString,
                "headline" to value.getPrimaryBlock(true)?.text.orEmpty()
        ))
    }

    override fun trackPurchaseSuccess(activity: Activity, value: Article) {
        // Same properties as trackSectionSelect under a different event name.
        logEvent("PR_Comments", hashMapOf(
                "title" to value.sourceName,
                "date" to value.dateString,
                "headline" to value.getPrimaryBlock(true)?.text.orEmpty()
        ))
    }

    override fun trackScreenView(activity: Activity) {
        logEvent("PR_Downloaded")
    }

    override fun trackContentView(value: AnalyticsTracker.ContentType, itemId: String) {
        // content is the enum constant's name, not a display value.
        logEvent("PR_Shared", hashMapOf(
                "content" to value.name,
                "title" to itemId
        ))
    }

    override fun trackCampaign(source: String?, medium: String?, campaign: String?, content: String?) {
    }

    override fun trackSearchBookClick(fromSearchHistory: Boolean) {
        logEvent("PR_SearchBookClick")
    }

    override fun trackNotification(action: AnalyticsTracker.NotificationState) {
    }

    override fun clearUser() {
        logEvent("PR_Signin_Form")
    }

    override fun trackSubscription(expDate: String, skuId: String, upcoming: Article, current: Article, isFreeTrial: Boolean) {
    }

    override fun trackUserUpdate(context: Activity, value: IssueItem) {
        // For Document items the title is the hotspot name, a dash, then the item title: hotspot
        // "Lounge" and title "Menu" give "Lounge-Menu". With no hotspot id it starts with the
        // dash, as "-Menu". Other kinds, including a null kind, use metadata.title.
        val sectionName = when (value.publicationKind) {
            Publication.PublicationKind.Document ->
                "${if (settings.status.hotspotId.isNullOrEmpty()) "" else settings.status.hotspotName}-${value.title}"
            else -> value.metadata.title
        }
        // Missing or empty hotspot id and industry are sent as "0" rather than as empty values.
        logEvent("PR_Replica", hashMapOf(
            "title" to sectionName,
            "type" to value.publicationKind?.toString(),
            "hotspotID" to if (settings.status.hotspotId.isNullOrEmpty()) "0" else settings.status.hotspotId,
            "industry" to if (settings.status.industry.isNullOrEmpty()) "0" else settings.status.industry
        ))
    }

    override fun trackPublicationOpen(value: Publication) {
        logEvent("PR_Favorite_Added", hashMapOf(
                "title" to value.effectiveCid
        ))
    }

    override fun trackArticleSave(value: Publication) {
        logEvent("PR_Favorite_Removed", hashMapOf(
                "title" to value.effectiveCid
        ))
    }

    override fun setUserPlan(value: IssueItem) {
    }

    override fun trackSectionOpen(activity: Activity, id: String?, origin: AnalyticsTracker.Section2) {
        logEvent("PR_Search", hashMapOf(
            "term" to id,
            "scope" to origin.value
        ))
    }

    override fun trackArticleView(activity: Activity, newspaper: Publication) {
        logEvent("PR_Listen", hashMapOf(
                "title" to newspaper.effectiveCid,
                "date" to newspaper.issueDate.toString()
        ))
    }

    override fun setAnalyticsEnabled(status: Boolean) {
    }

    override fun trackRefresh(activity: Activity) {
    }

    override fun trackSponsorCarouselTap(activity: Activity, position: Int, title: String) {
        // Position is sent as text; the hotspot fields use the same "0" fallback as
        // trackUserUpdate.
        logEvent("PR_Sponsor_tap_Carousel", hashMapOf(
            "Title" to title,
            "ListPosition" to position.toString(),
            "HotspotID" to if (settings.status.hotspotId.isNullOrEmpty()) "0" else settings.status.hotspotId,
            "industry" to if (settings.status.industry.isNullOrEmpty()) "0" else settings.status.industry
        ))
    }

    override fun trackWelcomeMessageTap(position: Int, title: String) {
        logEvent("PR_Sponsor_tap_WelcomeMessage", hashMapOf(
            "Title" to title,
            "ListPosition" to position.toString(),
            "HotspotID" to if (settings.status.hotspotId.isNullOrEmpty()) "0" else settings.status.hotspotId,
            "industry" to if (settings.status.industry.isNullOrEmpty()) "0" else settings.status.industry
        ))
    }

    override fun trackScreenNamed(activity: Activity, name: String) {
        logEvent("PR_Search_Activated", hashMapOf(
            "term" to name
        ))
    }

    override fun trackService(method: String, service: Service) {
        logEvent("PR_Signed_In", hashMapOf(
                "method" to method,
                "service" to service.name
        ))
    }

    override fun trackLink(type: String) {
    }

    override fun setOptIn(upsell: Boolean) {
        // The Boolean stays a Boolean property in logEvent and is not turned into text.
        logEvent("PR_Account_Delete", hashMapOf(
                "result" to upsell
        ))
    }

    override fun setUserId(id: String) {
        logEvent("PR_Settings", hashMapOf(
                "section" to id
        ))
    }

    override fun setUserProperty(name: String, value: Boolean) {
    }

    override fun trackScreenLeave(activity: Activity) {
    }

    override fun trackPremiumPrompt(
        card: AnalyticsTracker.Feature2,
        action: AnalyticsTracker.PaywallAction,
        context: AnalyticsTracker.Tab
    ) {
        logEvent("PR_Banner", hashMapOf(
                "card" to card.value,
                "action" to action.value,
                "context" to context.value
        ))
    }

    override fun trackSearchPublicationTabClick() {
    }

    override fun trackSearchInterestClick(fromSearchHistory: Boolean) {
    }

    override fun trackSearchArticleSeeAllClick() {
    }

    override fun trackSearchResults() {
    }

    override fun trackSearchArticleLoaded(count: Int, fromSearchHistory: Boolean) {
    }

    override fun trackDownloadResult(success: Boolean, value: String?, title: String?, flowType: AnalyticsTracker.DownloadEvent) {
    }

    override fun trackActivityStart(activity: Activity) {
        logEvent("PR_MySubscriptions")
    }

    override fun trackActivityStop(activity: Activity) {
    }

    override fun trackUserSync(context: Activity, value: IssueItem) {
        logEvent("PR_Issue_Flow", hashMapOf(
                "title" to value.metadata.title,
                "type" to value.publicationKind?.toString()
        ))
    }

    override fun trackSearchBookSeeAllClick() {
        logEvent("PR_SearchBookSeeAllClick")
    }

    override fun trackSearchArticleTabClick() {
    }

    /**
     * A null map sends the event with no properties. Value types not matched below, including
     * null, are sent as strings.
     */
    fun logEvent(eventName: String, eventParams: HashMap<String, *>? = null) {
        // A per-event entry under "braze" wins; otherwise defaultEnabled decides, and with no
        // braze config at all the event is sent. Example: if PR_Paid is listed as disabled, it is
        // dropped even when defaultEnabled is true.
        val isBrazeEnabled = (if (analyticsConfig.configs["braze"]?.events?.get(eventName) != null) {
            analyticsConfig.configs["braze"]?.events?.get(eventName)!!.enabled
        } else {
            analyticsConfig.configs["braze"]?.defaultEnabled ?: true
        })
        if (isBrazeEnabled) {
            val properties = if (eventParams != null) {
                AppboyProperties().apply {
                    eventParams.entries.forEach {
                        // Boolean, Int, Long, Double, String and Date keep their types. A Float or
                        // an enum falls to toString, so 1.5f is sent as "1.5".
                        when (val value = it.value) {
                            is Boolean -> addProperty(it.key, value)
                            is Int -> addProperty(it.key, value)
                            is Long -> addProperty(it.key, value)
                            is Double -> addProperty(it.key, value)
                            is String -> addProperty(it.key, value)
                            is Date -> addProperty(it.key, value)
                            else -> addProperty(it.key, value?.toString().orEmpty())
                        }
                    }
                }
            } else {
                null
            }
            braze.logCustomEvent(eventName, properties)
        }
    }

    fun syncUser(service: Service) {
        // The user key is the internal reference number when the feature flag is set, otherwise
        // the creation time as text. A null reference number skips the user change below.
        val userKey = when {
            appConfig.featureFlags.useInternalRefNumber -> service.getInternalRefNumber()
            else -> service.createdTime.toString()
        }
        // Once any user change has been stored, the flag makes every later service count as
        // registered, so the id switches even for unregistered services.
        val isRegisteredUser = service.isRegisteredUser ||
                brazeStorage.getBoolean("userWasChange", false)
        // changeUser runs only for a non-null key that differs from the current Braze id, so
        // repeated calls with the same service skip it.
        if (userKey != null && braze.currentUser?.userId != userKey && isRegisteredUser) {
            braze.changeUser(userKey)
            // Clear and put happen in one edit, so the flag survives the clear. Every cached
            // attribute is then resent to the new user.
            brazeStorage.edit {
                clear()
                putBoolean("userWasChange", true)
            }
        }
        // Runs on every call, whether or not the user changed.
        syncLinkedServices()
        // Both requests update the user captured here, even if the Braze user changes before the
        // responses arrive.
        braze.currentUser?.let { currentUser ->
            AccountApi.getUserInfo(service).observeOn(AndroidSchedulers.mainThread())
                .subscribe { info -> updateUserAttributes(this, currentUser, info) }
            // Unlike the user info request, this result is not moved to the main thread here.
            SubscriptionRepository.getSubscriptionStatus(service)
                .subscribe(SubscriptionAttributeConsumer(this, currentUser))
        }
    }

    /** Syncs the Braze user of the current service again, as at construction. */
    fun refresh() {
        repository.getCurrentService()?.let { syncUser(it) }
    }

    /** Puts the plan and whether the subscription is active onto the Braze user, each only when changed. */
    fun updateSubscriptionAttributes(user: AppboyUser, info: SubscriptionInfo) {
        // A null plan is stored and sent as "", so null and an empty plan count as the same value.
        val plan = info.plan.orEmpty()
        putIfChanged(brazeStorage, "SubscriptionPlan", plan) {
            user.setCustomUserAttribute("SubscriptionPlan", plan)
        }
        // Sent as the text "true" or "false", not as a Boolean attribute.
        val active = info.isActive().toString()
        putIfChanged(brazeStorage, "SubscriptionActive", active) {
            user.setCustomUserAttribute("SubscriptionActive", active)
        }
    }

    fun syncLinkedServices() {
        val user = braze.currentUser ?: return
        // The names are joined with commas only for the cache comparison; Braze receives them as
        // an array. Services A then B store "A,B", so the same names in another order count as a
        // change.
        val names = repository.getAllServices().map { it.name }
        putIfChanged(brazeStorage, "LinkedServices", names.joinToString(",")) {
            user.setCustomAttributeArray("LinkedServices", names.toTypedArray())
        }
    }

    companion object {
        // Stores the last value sent to Braze and runs the update only when the value has changed.
        fun putIfChanged(storage: SharedPreferences, key: String, value: String?, call: () -> Unit) {
            // A key never stored reads as null. A null value on first use therefore never triggers
            // the call, while any non-null value does.
            if (storage.getString(key, null) != value) {
                storage.edit {
                    putString(key, value)
                }
                call()
            }
        }

        @JvmStatic
        fun updateUserAttributes(tracker: BrazeEventTracker, user: AppboyUser, userInfo: UserInfo?) {
            // A null userInfo leaves the user and the cache untouched.
            userInfo?.let { info ->
                putIfChanged(tracker.brazeStorage, "firstName", info.firstName) {
                    user.setFirstName(info.firstName)
                }
                putIfChanged(tracker.brazeStorage, "lastName", info.lastName) {
                    user.setLastName(info.lastName)
                }
                putIfChanged(tracker.brazeStorage, "email", info.email) {
                    user.setEmail(info.email)
                }
                putIfChanged(tracker.brazeStorage, "casl", info.promotionalEnabled.toString()) {
                    // Promotional consent maps to OPTED_IN, otherwise SUBSCRIBED; the cache holds
                    // the Boolean as text.
                    user.setEmailNotificationSubscriptionType(if (info.promotionalEnabled)
                        NotificationSubscriptionType.OPTED_IN else NotificationSubscriptionType.SUBSCRIBED)
                }
                // Starts from the app-wide notification switch. On Android O and above, an app
                // with notifications on can still have this channel turned off.
                var isPushEnabled = NotificationManagerCompat.from(tracker.context).areNotificationsEnabled()
                if (isPushEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val manager = tracker.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    val channel = manager.getNotificationChannel("com.evsanor.pressreader.android.channel")
                    // if the user switched the app channel off manually, its importance is NONE
                    isPushEnabled = channel.importance != NotificationManager.IMPORTANCE_NONE
                }
                // Same mapping as email: enabled gives OPTED_IN, otherwise SUBSCRIBED, sent only
                // when the text form changes.
                putIfChanged(tracker.brazeStorage, "push_enabled", isPushEnabled.toString()) {
                    user.setPushNotificationSubscriptionType(if (isPushEnabled)
                        NotificationSubscriptionType.OPTED_IN else NotificationSubscriptionType.SUBSCRIBED)
                }
            }
        }
    }
}
