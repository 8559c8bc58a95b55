/*
 * Base for home screens built on the publications hub view model: it subscribes that view model to
 * event bus streams, loads the cache and the RSS feed, and hands layout to subclasses through
 * setUpContent. initialize does the subscribing and loading only when the view model's
 * pendingRefresh is still null, so a view model that is already set up is not subscribed twice. It
 * then calls setUpContent on every call. Returning from the chooser opened by openPublications
 * marks the hub closed, retries at once and refreshes again three seconds later.
 * showChoosePublications builds a prompt card in the container when the card is needed and clears
 * the container when it is hidden.
 */
package app.publications

import ads.AdProvider
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.bus.EventBus
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.view.LoadingStatusView
import app.remoteconfig.AppConfiguration
import app.webviewer.ActivityResultHandler
import app.webviewer.BaseControllerFragment
import ads.AdsRepository
import events.ActionEvent
import events.CallbackEvent
import events.HubEvent
import events.HubNotification
import events.HubRequestedEvent
import events.PublicationDownloadedEvent
import app.hub.PublicationsHubViewModel
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import notifications.ResultNotification
import app.dispatch2.ServiceAddedFilter
import app.util.DeviceUtils
import app.ui.widgets.CardBuilder
import java.util.concurrent.TimeUnit
import javax.inject.Inject

abstract class BaseHomeFragment : BaseControllerFragment(), ActivityResultHandler {

    @Inject
    lateinit var appConfiguration: AppConfiguration
    @Inject
    lateinit var downloadManager: AdsRepository
    @Inject
    lateinit var advertisementViewBuilder: AdProvider
    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory

    /**
     * Created lazily through the injected factory, so injection must finish before the first
     * access to viewModel.
     */
    val viewModel: PublicationsHubViewModel by viewModels { viewModelProvider }

    var loadingStatusView: LoadingStatusView? = null
    var container: ViewGroup? = null
    var paddingDp = 12f
    var marginDp = 20f
    var hasRequestedFeed = false

    /**
     * Reads the fragment's args. A missing "no_feed" entry counts as false.
     */
    val isNoFeedRequested: Boolean
        get() = args.getBoolean(ARG_NO_FEED, false)

    /** The title moves aside as the bar collapses only on the other-issues screen, which has a back arrow. */
    fun shouldTranslateTitle(): Boolean = isNoFeedRequested

    /** Shows the loading state on the status view, or hides the status view. */
    fun setLoading(loading: Boolean) {
        if (loading) loadingStatusView?.showLoading() else loadingStatusView?.hide()
    }
    /**
     * Holds only the delayed refresh scheduled in onActivityResult. The bus listeners are added to
     * the view model's subscriptions instead.
     */
    val disposables = CompositeDisposable()

    fun initialize() {
        viewModel.apply {
            val noFeed = isNoFeedRequested
            // A null pendingRefresh marks a view model that has not been set up yet. After the
            // first pass it holds a Boolean, so later calls skip straight to setUpContent.
            if (pendingRefresh == null) {
                pendingRefresh = noFeed
                // Example: a no-feed screen gets true regardless of settings. A normal screen gets
                // true only when the home feed mode is None.
                hasNewspapers = noFeed || settings.homeFeed.mode == AppConfiguration.HomeFeedMode.None

                // The hub state goes back to loading before the listeners are
                // added.
                ServiceAddedFilter.clearResult(hubItemsState)

                subscriptions.apply {
                    // Every listener switches to the main thread before its consumer runs, so
                    // consumers can touch views.
                    add(EventBus.instance.listen(HubEvent::class.java).observeOn(AndroidSchedulers.mainThread())
                            .subscribe { viewUpdateConsumer(it) })

                    add(EventBus.instance.listen(PublicationDownloadedEvent::class.java).observeOn(AndroidSchedulers.mainThread())
                            .subscribe { downloadedConsumer(it) })

                    add(EventBus.instance.listen(HubRequestedEvent::class.java).observeOn(AndroidSchedulers.mainThread())
                            .subscribe { hubRequestedConsumer() })

                    add(EventBus.instance.listen(CallbackEvent::class.java).observeOn(AndroidSchedulers.mainThread())
                            .subscribe { callbackConsumer(it) })

                    add(EventBus.instance.listen(ActionEvent::class.java).observeOn(AndroidSchedulers.mainThread())
                            .subscribe { actionConsumer(it) })

                    add(EventBus.instance.listen(ResultNotification::class.java).observeOn(AndroidSchedulers.mainThread())
                            .subscribe { activityResultConsumer(it) })

                    // Any HubNotification resets the hub, whatever its contents.
                    add(EventBus.instance.listen(HubNotification::class.java).observeOn(AndroidSchedulers.mainThread())
                            .subscribe { reset() })
                }

                // cached content is loaded in the background, the result is handled on the main thread
                subscriptions.add(Completable.fromAction { loadCache() }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { onCacheLoaded() })

                // Starts straight after the cache load is scheduled and does not wait for
                // onCacheLoaded.
                loadRssFeed()
            }
        }

        setUpContent()
    }

    abstract fun setUpContent()

    override fun onActivityResult(controller: BaseControllerFragment, requestCode: Int, data: Intent?): Boolean {
        // Switches on the returning controller's requestCode, not on the requestCode parameter.
        when (controller.requestCode) {
            EDIT_PUBLICATIONS_REQUEST_ID -> viewModel.apply {
                state = PublicationsHubViewModel.LoadState.Closed

                // refresh again a few seconds after the chooser has been closed
                disposables.add(Completable.complete().delay(3, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { refresh() })
                // retry runs immediately, while the refresh above fires about three seconds later
                // on the main thread.
                retry()
            }
        }
        // Returns false on every path, including a matched request.
        return false
    }

    fun openPublications(edit: Boolean) {
        val args = Bundle()
        if (edit) {
            // Without edit, the chooser gets an empty bundle.
            args.putString("MODE_KEY", "MODE_EDIT_PUBLICATIONS")
        }

        // Opens the chooser with EDIT_PUBLICATIONS_REQUEST_ID and sets this fragment as its target
        // controller.
        pageController
                .openChoosePublications(dialogRouter, args, EDIT_PUBLICATIONS_REQUEST_ID)
                .setCustomTargetController(this)
    }

    fun showChoosePublications(show: Boolean) {
        container?.let { container ->
            container.visibility = if (show) View.VISIBLE else View.GONE
            // The card is built only into an empty container, so repeated show calls do not stack
            // cards. Hiding removes all children, so the next show rebuilds the card.
            if (show && container.childCount == 0) {
                val ctx = container.context
                val builder = CardBuilder(ctx)
                // Sizes are given in dp and multiplied by density. Example: at density 2 the image
                // gets 60 px and the button width 630 px.
                builder.addImage(R.drawable.home_choose_publications, (30 * DeviceUtils.density).toInt())
                builder.addText(R.string.oem_home_choose_publications_text, (24 * DeviceUtils.density).toInt(), 0,
                        vertSpacing = DeviceUtils.roundedDensity * 20)
                builder.addButton(R.string.onboarding_intro_choose, 0, { openPublications(false) },
                        (315 * DeviceUtils.density).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT, R.id.choose_publication)

                val card = builder.layout
                card.gravity = Gravity.CENTER
                card.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                container.addView(card)
            } else if (!show) {
                container.removeAllViews()
            }
        }
    }

    companion object {
        const val ARG_NO_FEED = "no_feed"
        /**
         * The id that onActivityResult matches to recognise a return from the chooser.
         */
        const val EDIT_PUBLICATIONS_REQUEST_ID = 41001
        const val DEFAULT_INT = 0
    }
}
