/*
 * Shows one publication's details: a collapsing toolbar with masthead and follow, subscribe,
 * calendar and more buttons over a tabbed pager, a web view and a no-connection view. onCreateView
 * binds the views, builds a PublicationViewModel with the factory from onAttach, seeds it from the
 * arguments only while it holds no details, and lets LiveData observers drive text, visibility and
 * payment navigation. Two connectivity streams plus the current state switch between content and
 * the no-connection view. Picked dates either scroll the issue-date page or open the issue through
 * OpenNewspaperHelper, and home mode drops the back icon, button listeners and toolbar options.
 */
package app.hub3

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.bus.EventBus
import app.calendar.CalendarPopup
import app.core.NetworkUtils
import app.di3.AppComponent
import app.di3.AppComponent2
import app.di3.ComponentHolder
import app.events.NetworkStateEvent
import app.hub2.PublicationDetailsPagerAdapter
import app.library2.IssueOpener
import app.library2.OpenNewspaperHelper
import logging.Logger
import menu.DocumentLoader
import app.navigation.NavigationBarController
import app.publications.hub.PublicationViewModel
import app.rx.DisposableBag
import io.reactivex.android.schedulers.AndroidSchedulers
import app.state.StateHolder
import app.util.DefaultStateController
import app.webviewer.BaseControllerFragment
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import com.evsanor.pressreader.android.view.LoadingStatusView
import com.evsanor.pressreader.android.view.WebViewerLayout
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PublicationDetailsFragment : BaseControllerFragment() {

    private lateinit var viewModelProvider: ViewModelProvider.Factory
    @JvmField var viewPager: ViewPager? = null
    private var appBar: AppBarLayout? = null
    private var toolbar: Toolbar? = null
    var tabLayout: TabLayout? = null
    @JvmField var masthead: TextView? = null
    @JvmField var followButton: MaterialButton? = null
    private var toolbarExtender: View? = null
    private var subscribeButton: View? = null
    @JvmField var subscribeContainer: View? = null
    private var noInternetView: View? = null
    var loadingStatusView: LoadingStatusView? = null
    @JvmField var webViewer: WebViewerLayout? = null
    /**
     * Stays 0 in home mode; otherwise a dimension set in onCreateView and applied to the pager
     * while the app bar is not fully expanded.
     */
    @JvmField var toolbarOffset: Float = 0.toFloat()
    var moreButton: ImageButton? = null
    var calendarButton: ImageButton? = null
    private var stateHolder: StateHolder? = null
    /** The menu of the more button while it is showing; closed before the calendar opens. */
    @JvmField var menuPopup: androidx.appcompat.widget.ListPopupWindow? = null
    lateinit var viewModel: PublicationViewModel
    private val settings = AppComponent.getInstance().config

    val flagEnabled = true

    /**
     * Rebuilt on every onCreateView; it is cleared first so a recreated view does not add the
     * calendar entry twice.
     */
    private val menuItems = ArrayList<DocumentLoader>()
    /**
     * Holds the connectivity subscriptions added in onCreateView; disposed in onDestroy.
     */
    private val disposables = DisposableBag()

    /**
     * False when there are no arguments or the IS_HOME boolean is missing.
     */
    fun isHome(): Boolean {
        val arguments = arguments
        return arguments != null && arguments.getBoolean(IS_HOME)
    }

    /**
     * Anchors a calendar popup under the view; picking a date calls onDateSelected, and the issue
     * list is bound only once the view model holds one.
     */
    fun showCalendar(view: View) {
        val popup = CalendarPopup(view.context, routerFragment, ::onDateSelected)
        popup.showAsDropDown(view)
        viewModel.issueList?.let {
            popup.bind(it)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        viewModelProvider = (app.di6.AppGraph.holder.appGraph as app.di6.AppComponentImpl).viewModelsFactoryProvider.get()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        if (!isHome()) {
            toolbarOffset = resources.getDimension(R.dimen.publication_details_masthead_toolbar_offset)
        }

        val root = inflater.inflate(
            R.layout.fragment_publication_details,
            container,
            false
        )

        appBar = root.findViewById(R.id.publication_details_appbar)
        toolbar = root.findViewById(R.id.publication_details_toolbar)

        val collapsingToolbarLayout = root.findViewById<CollapsingToolbarLayout>(R.id.publication_details_collapsing_toolbar_layout)

        viewPager = root.findViewById(R.id.publication_details_viewpager)

        masthead = root.findViewById(R.id.publication_details_masthead)
        followButton = root.findViewById(R.id.follow_button)
        toolbarExtender = root.findViewById(R.id.toolbar_extender)
        subscribeButton = root.findViewById(R.id.subscribe_to_read_button)
        subscribeContainer = root.findViewById(R.id.subscribe_to_read_button_container)
        calendarButton = root.findViewById(R.id.publication_details_toolbar_calendar)
        moreButton = root.findViewById(R.id.publication_details_toolbar_more)

        noInternetView = root.findViewById(R.id.error_no_internet_connection)
        loadingStatusView = root.findViewById(R.id.publication_details_loading_status_view)
        webViewer = root.findViewById(R.id.webview)
        tabLayout = root.findViewById(R.id.publication_details_tab_layout)

        // Any offset other than 0 gives the same shift: 0 yields 0f, while -10 or -200 both yield
        // toolbarOffset, which is 0 in home mode so the pager never moves there.
        appBar?.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            // Shift the pager by the masthead offset while the toolbar is collapsed
            viewPager?.translationY = if (verticalOffset == 0) 0f else toolbarOffset
        })

        // In home mode the follow and subscribe buttons get no click listeners.
        if (isHome()) {
            toolbar?.navigationIcon = null
        } else {
            toolbar?.setNavigationOnClickListener { activity?.onBackPressed() }
            followButton?.setOnClickListener { viewModel.toggleFollow() }
            subscribeButton?.setOnClickListener { viewModel.subscribe() }
        }

        menuItems.clear()
        menuItems.add(
            DocumentLoader(
                R.drawable.ic_date_range_black_24dp,
                activity?.getString(R.string.read_newspaper_by_date),
                null,
                false
            ) {
                calendarButton?.let { showCalendar(it) }
            }
        )

        // Scoped to this fragment's view-model store, so it outlives a destroyed view; that is why
        // the seeding below checks for existing details.
        viewModel = ViewModelProvider(this.viewModelStore, viewModelProvider).get(
            PublicationViewModel::class.java)

        val cid = args.getString("new_order_cid")
        val title = args.getString("title")
        val serviceName = args.getString("service_name")
        val subscribeButtonEnabled = args.getBoolean("subscribe_button_enabled", true)
        val forceDownload = args.getBoolean("forceDownload", false)
        val editionMode = args.getBoolean("edition_mode", false)
        val date = args.getString("new_order_date")

        val currentDetails = PublicationViewModel.PublicationDetails(
            cid,
            title,
            serviceName,
            subscribeButtonEnabled,
            forceDownload,
            editionMode,
            date
        )

        with(viewModel) {
            // Only the first view seeds the view model and calls start(); a recreated view reuses
            // the loaded state.
            if (viewModel.publicationDetails == null) {
                publicationDetails = currentDetails

                this.cid = cid
                this.title = title
                try {
                    // Dashes and slashes are stripped so separated and plain forms both fit
                    // yyyyMMdd; a null date becomes an empty string, parse throws, the error is
                    // logged and lastUpdatedDate keeps its old value.
                    lastUpdatedDate = SimpleDateFormat("yyyyMMdd", Locale.US)
                        .parse((date ?: "").replace("/", "").replace("-", ""))
                } catch (error: Throwable) {
                    Logger.d(error)
                }

                start()
                // Set after start(); a null region hides the calendar button through the observer
                // below.
                userRegion.value = serviceOrDefault?.region
            }
        }

        viewModel.mastheadTitle.observe(viewLifecycleOwner) {
            masthead?.text = it
        }

        viewModel.newspaper.observe(viewLifecycleOwner) {
            moreButton?.visibility = if (it != null) View.VISIBLE else View.GONE
        }

        viewModel.subscribeVisible.observe(viewLifecycleOwner) {
            subscribeContainer?.visibility = if (it == true) View.VISIBLE else View.GONE
        }

        viewModel.paymentRequest.observe(viewLifecycleOwner) { extras ->
            if (extras != null) {
                // Cleared before navigating so the request is acted on once; the null this posts
                // reaches this observer and is skipped.
                viewModel.paymentRequest.value = null
                AppComponent.getInstance().pageNavigator.showPaymentOptions(routerFragment, extras)
            }
        }

        if (!isHome()){
            // Outside home mode, nativePdfFlag chooses between showing the toolbar extender and
            // observing region and follow state for the calendar and follow buttons.
            val shouldShowCustomActionBar = with(settings) {
                nativePdfFlag.enabled
            }
            val shouldShowDialogAfterOptionsMenu = with(settings) {
                favorites.enabled
            }

            if (shouldShowCustomActionBar) {
                toolbarExtender?.visibility = View.VISIBLE
            } else {
                viewModel.userRegion.observe(viewLifecycleOwner) {
                    calendarButton?.visibility = if (it != null) View.VISIBLE else View.GONE
                }

                viewModel.isFollowed.observe(viewLifecycleOwner) {
                    // Shown only when favorites are enabled; the checked state tracks each
                    // isFollowed emission, with null counting as unchecked.
                    followButton?.visibility = if (shouldShowDialogAfterOptionsMenu) View.VISIBLE else View.GONE
                    followButton?.isChecked = it == true
                }
            }
        }

        viewModel.errorMessage.observe(viewLifecycleOwner) {
            Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
        }

        viewModel.webContentVisible.observe(viewLifecycleOwner) {
            webViewer?.visibility = if (it == true) View.VISIBLE else View.GONE
        }

        viewModel.tabsVisible.observe(viewLifecycleOwner) {
            tabLayout?.visibility = if (it == true) View.VISIBLE else View.GONE
        }

        // Bus events are moved to the main thread before they touch views.
        disposables.add(
            EventBus.instance.listen(NetworkStateEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { event ->
                    showContent(event.connected)
                }
        )

        disposables.add(NetworkUtils.observeConnection { connected ->
            showContent(connected)
        })

        // Sets the initial state at once, before either stream reports anything.
        showContent(NetworkUtils.isConnected())

        return root
    }

    /**
     * Connected shows the pager and loading status and hides the no-connection view; disconnected
     * does the reverse.
     */
    private fun showContent(show: Boolean) {
        noInternetView?.visibility = if (show) View.GONE else View.VISIBLE
        viewPager?.visibility = if (show) View.VISIBLE else View.GONE
        loadingStatusView?.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
        // Called on OpenNewspaperHelper itself, not on an instance owned by this fragment.
        OpenNewspaperHelper.dispose()
        disposables.dispose()
    }

    /** Shows the tab at the index (its page of the pager). */
    fun selectTab(index: Int) {
        viewPager?.currentItem = index
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases view references, since the fragment can outlive its view, for instance on the
        // back stack.
        viewPager = null

        appBar = null
        toolbar = null
        tabLayout = null
        masthead = null
        followButton = null
        toolbarExtender = null
        subscribeButton = null
        subscribeContainer = null
        calendarButton = null
        moreButton = null
        noInternetView = null
        loadingStatusView = null
    }

    override fun onResume() {
        super.onResume()
        // Only home mode marks the HOME button; other modes leave the bar as it was.
        if (isHome()) {
            AppComponent.getInstance().navController.setActiveButton(this, NavigationBarController.NavigationButtonName.HOME)
        }
    }

    fun onDateSelected(date: Date) {

        val newspaper = NewspaperInfo().apply {
            cid = viewModel.cid
            this.date = date
        }

        when {
            // When publication details are enabled the date only scrolls the issue-date page, and
            // nothing happens if the adapter is another type or that page is null; otherwise the
            // issue opens with the summary shown and no download, cache or keep-open.
            settings.navigationSettings.publicationDetailsEnabled -> {
                val pagerAdapter = (viewPager?.adapter as? PublicationDetailsPagerAdapter)

                pagerAdapter?.issueDatePage?.scrollToDate(date)
            }
            else ->
                openNewspaper(newspaper, true, false, false)
        }
    }

    fun openNewspaper(
        newspaper: NewspaperInfo,
        isSelected: Boolean,
        isFromPdfArticleBtnPopup: Boolean,
        isFromEditionBtnPopup: Boolean
    ) {
        // When the publication is loaded, the current service's name is preferred over the
        // publication's own; without a publication the info keeps the fields it came with.
        viewModel.newspaper.value?.let { publication ->

            val currentService = viewModel.currentService.value

            newspaper.serviceName = if (currentService != null) currentService.name else publication.serviceName
            newspaper.frequency = publication.frequency
        }

        val options = IssueOpener.OpenOptions(newspaper)
        // useCache and keepOpen both follow isFromPdfArticleBtnPopup; from onDateSelected, true,
        // false, false give showSummary true and the other three false.
        options.showSummary = isSelected
        options.allowDownload = isFromEditionBtnPopup
        options.useCache = isFromPdfArticleBtnPopup
        options.keepOpen = isFromPdfArticleBtnPopup

        OpenNewspaperHelper.fetchAndOpen(
            activityAsBase,
            options,
            null
        )
    }

    companion object Factory{
        private const val IS_HOME = "IS_HOME"

        /**
         * A null bundle gives home mode; any other bundle is used as it is, so home mode then
         * needs IS_HOME set to true in it.
         */
        fun newInstance(bundle: Bundle?): PublicationDetailsFragment {
            val fragment = PublicationDetailsFragment()
            fragment.arguments = bundle ?: DefaultStateController.bundleOf(IS_HOME to true)
            return fragment
        }
    }
}
