/*
 * Implements one RxJava Consumer and one Function in a single class, with the action chosen by the
 * integer kind passed at construction and target cast to whatever type that kind expects. accept
 * and apply number their branches separately, so the same kind runs unrelated code in each method.
 * A target or value of the wrong type for a kind fails with ClassCastException at its cast. In
 * both methods, any kind without an explicit branch falls into the else branch. The instance holds
 * only target and kind and keeps nothing between calls.
 */
package app.dispatch2

import android.view.View
import android.widget.Toast
import app.auth.DeviceAuthorizer
import bookshelf.BookshelfViewModel
import app.catalog3.FilterFactory
import com.evsanor.pressreader.android.NewspaperView
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.reading.seltanix.comments.CommentsThreadView
import com.evsanor.pressreader.android.registration.PromoCampaign
import com.evsanor.pressreader.android.registration.Subscription
import com.evsanor.pressreader.android.view.CreatePageSetContextView
import app.core.OrderHelper
import app.di3.AppComponent
import app.dq.model.DqError
import app.dq.model.DqResponse
import app.dq.model.DqSuccess
import app.events.DownloadEvent
import events.NetworkEvent
import app.feed2.FeedProvider
import app.hotzone.HotzoneInfo
import java.util.ArrayList
import kotlin.jvm.functions.Function1
import app.onboarding2.OnboardingStatus
import app.publications.hub.PublicationViewModel
import app.service2.SubscriptionRepository.LinkedAccount
import app.service2.PageSetRequests
import session.ServiceHolder
import app.ui.widgets.PageSetIdSet

/**
 * Shared consumer and mapping function for reactive callbacks; [kind] selects which action runs on [target].
 */
class CallbackDispatcher(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : io.reactivex.functions.Consumer<Any>, io.reactivex.functions.Function<Any, Any> {
    override fun accept(value: Any) {
        when (kind) {
            0 -> {
                val target = target as NewspaperView
                val event = value as DownloadEvent
                // Events are ignored once the activity is finishing, when the event's item is not
                // the issue this view shows, or before a render view exists.
                if (target.isFinishing || event.item != target.issue || target.renderView == null) {
                    return
                }
                val status = event.status
                // Status routing: 16 or 128 posts a render refresh, 8 reloads pages directly, 4
                // and 2048 fall through to the ViewActionRunnable below, and any other status is
                // dropped. For example, 2048 fails the checks at 50 and 51, fails the check at 52,
                // and does not hit the return at 55, so it reaches 63.
                if (status != 4) {
                    if (status != 8) {
                        if (status == 16 || status == 128) {
                            target.runOnUiThread(RenderRefreshRunnable(target, event))
                            return
                        } else if (status != 2048) {
                            return
                        }
                    } else {
                        // Unlike the other handled statuses, this call is not posted through
                        // runOnUiThread.
                        target.loadIssuePages(true)
                        return
                    }
                }
                target.runOnUiThread(ViewActionRunnable(target, 0))
            }
            // Kind 1 only logs the throwable through Timber's shared forest.
            1 -> (target as timber.log.Timber.Forest).e(value as Throwable)
            2 -> DeviceAuthorizer.handleAuthError(target as DeviceAuthorizer, value as Throwable)
            3 -> {
                (target as Function1<OnboardingStatus, Unit>).invoke(value as OnboardingStatus)
            }
            4 -> {
                val target = target as PublicationViewModel
                val info = value as HotzoneInfo
                val hotzone = AppComponent.getInstance().getService()
                // The regional feature is on only when hotzone info is present, the service status
                // reports available, and the service's hotzone flag is set.
                target.regionalFeatureEnabled = info != null && hotzone.status.isAvailable() && hotzone.hotzoneEnabled
                // This is set to true whatever the hotzone result was.
                target.isSubscribed.setValue(true)
            }
            5 -> {
                val target = target as CommentsThreadView
                // The progress message is hidden before the error's localized message is shown as
                // a long toast.
                target.progressMessage.visibility = View.GONE
                Toast.makeText(target.context, (value as Throwable).getLocalizedMessage(), Toast.LENGTH_LONG).show()
            }
            else -> {
                // Any kind other than 0 to 5 lands here and refreshes the page sets from a new
                // PageSetIdSet built on the view.
                val target = target as CreatePageSetContextView
                target.updatePageSets(PageSetIdSet(target))
            }
        }
    }

    @Throws(Exception::class)
    override fun apply(value: Any): Any {
        return when (kind) {
            0 -> {
                val target = target as OrderHelper
                val linkedAccount = value as LinkedAccount
                val selection = target.selection
                // The helper's own selection object is updated in place and then returned, so
                // downstream code receives the same instance the helper holds.
                selection.linkedAccount = linkedAccount
                selection
            }
            1 -> PageSetRequests.fetchDirectLink(value as String, target as Service)
            2 -> {
                val xml = (value as DqResponse).response
                // A DqSuccess result is parsed into subscriptions. Any other result is treated as
                // a DqError, and its exception is thrown so the stream terminates with that error.
                if (xml is DqSuccess) {
                    val xml2 = xml.xml
                    val arrayList = ArrayList<Subscription>()
                    // Each child element of the response XML becomes one Subscription. An empty
                    // response yields an empty list.
                    for (next in xml2.children) {
                        val subscription = Subscription()
                        subscription.productId = next.getChild("product-id").text
                        subscription.name = next.getChild("subscription-name").text
                        subscription.price = next.getChild("price").text
                        subscription.additionalIssuePrice = next.getChild("additional-issue-price").text
                        subscription.issueBalance = next.getChild("issue-balance").text
                        subscription.maxMonitoringAlerts = next.getChild("max-monitoring-alerts").text
                        subscription.backIssues = next.getChild("back-issues").text
                        subscription.maxAutoDownloads = next.getChild("max-auto-downloads").text
                        subscription.readingMapOption = next.getChild("reading-map-option").text
                        // The boolean flags are true only when the element text is exactly "1".
                        // Any other text, including "0", gives false.
                        subscription.isRenewed = next.getChild("is-renewed").text == "1"
                        subscription.isPrintSubscription = next.getChild("is-print-subscription").text == "1"
                        subscription.isFeatured = next.getChild("is-featured").text == "1"
                        subscription.isPopular = next.getChild("is-popular").text == "1"
                        val str = "promo-info"
                        if (next.hasChild(str)) {
                            val child = next.getChild(str)
                            val promoCampaign = PromoCampaign()
                            val duration = child.getAttribute("duration")
                            // A duration attribute that is not an integer makes toInt throw
                            // NumberFormatException out of apply.
                            promoCampaign.duration = duration.toInt()
                            promoCampaign.productId = child.getAttribute("product-id")
                            promoCampaign.price = child.getAttribute("price")
                            subscription.promoCampaign = promoCampaign
                        }
                        arrayList.add(subscription)
                    }
                    // The result is a read-only copy of the collected list.
                    arrayList.toList()
                } else {
                    throw (xml as DqError).exception
                }
            }
            3 -> {
                val target = target as BookshelfViewModel
                target.loadBooks()
            }
            // Sorts the emitted publications by the filter's sort order, passing an empty list as
            // the third argument.
            4 -> FilterFactory.sortServices(value as List<app.catalog3.Publication>, (target as NewspaperFilter).sortOrder, emptyList())
            5 -> (target as FeedProvider).fillTranslations(value as List<homefeed.Item>)
            else -> {
                val target = target as ServiceHolder
                val event = value as NetworkEvent
                target.service = event.service
                event.service
            }
        }
    }
}
