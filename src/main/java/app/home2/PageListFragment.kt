/*
 * Shows the order screen for one publication: a cover preview, an issue calendar, subscribe and
 * supplements switches, and buttons that open, download or order the selected issue. The fragment
 * is a thin view over IssueOrderViewModel. User input becomes IssueOrderEvent actions that
 * dispatchEvent hands to setAction, and state and one-off effects come back through collectors
 * started in bindView. bindView copies the launch arguments into the view model's order model,
 * registers event-bus and hotzone subscriptions in the view model's disposables, and starts the
 * newspaper query before it lays out the views. Opening and downloading go through a
 * LibraryPresenter that exists only between onResume and onPause, and the download and submit
 * paths return early without it. onCreate must run first, because it supplies the view model
 * factory and the other injected services.
 */
package app.home2

import analytics3.CompositeAnalyticsTracker as AnalyticsService
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.webviewer.BaseBindingFragment
import app.bus.EventBus
import app.flow.NoOpCallbacks
import catalog.CatalogLoader
import app.catalog3.Publication
import com.google.android.material.button.MaterialButton
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import com.evsanor.pressreader.android.newspaperview.ActionClickListener
import com.evsanor.pressreader.android.newspaperview.ReadingToolClickListener
import com.evsanor.pressreader.android.publications.databinding.OrderBinding
import com.evsanor.pressreader.android.thumbnail.NewspaperDownloadProgress
import com.evsanor.pressreader.android.view.CalendarView
import app.events.HotspotChangedEvent
import app.core.NotificationDialogs
import app.di3.AppComponent2 as AppComponent
import app.di3.ComponentHolder
import app.core.ServiceLocator
import app.dispatch2.BaseActivity
import dispatch.OrderDialogManager2
import download.DownloadCallback
import app.events.ServiceUpdated as OnUpdateService
import app.core.OrderHelper.OrderTarget
import app.events.SubscriptionsUpdatedEvent as SubscriptionChangeEvent
import holder.CallbackHolder
import hotspot.HotzoneUpdateHandler
import app.hotspot.HotspotManager
import app.publications.hub.MultiCallback
import filterbuttons.FilterLayoutHelper
import app.library2.IssueOpener as IssueReader
import app.library2.ItemHolder as LibraryGroupItem
import app.library2.LibraryPresenter
import app.library2.OrderCompletionCallback
import app.ui.DispatchingClickListener
import app.ui.MultiClickListener
import listeners.NewspapersConsumer
import listeners.OrderClickListener
import app.ui.SwitchClickListener
import app.ui.ToolbarClickListener
import location.LocationEventHandler
import order.OrderModel
import app.home2.IssueOrderViewModel as OrderViewModel
import app.home2.IssueOrderEvent as OrderAction
import pageslider.ClickActionListener
import app.util2.AppUtils as PermissionUtils
import app.remoteconfig.AppPreferences
import services.LocationServiceSetter
import store.NewspaperStoreManager
import androidx.lifecycle.lifecycleScope
import app.util.DeviceUtils
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.EnumMap
import java.util.Locale
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class PageListFragment : BaseBindingFragment<OrderBinding>() {

    var progressDialog: ProgressDialog? = null
    var tooltipPopup: TooltipPopup? = null
    /**
     * Assigned in setupClickListeners from the order layout, so it stays null when the layout has
     * no progress view; every use goes through a safe call.
     */
    @JvmField var downloadProgress: NewspaperDownloadProgress? = null
    var calendarView: CalendarView? = null
    var subscribeSwitch: SwitchCompat? = null
    var supplementsSwitch: SwitchCompat? = null
    var subscribeSplitter: View? = null
    var paymentLoader: ProgressBar? = null
    var seeAllPaymentOptions: TextView? = null
    var okButton: MaterialButton? = null
    var serviceSpinner: Spinner? = null
    var serviceSpinnerSplitter: View? = null
    /**
     * Set in initViews from the root view's tag. It is true only when the tag equals "tablet", so
     * a missing tag means the phone layout, and it stays false until initViews runs.
     */
    var isTablet = false
    var isPending = false
    var selectedIndex = 0
    /** The tab of the category shown; its tag is the category name. Null while no tab is chosen. */
    @JvmField var selectedTabView: View? = null
    /** True while the screen sets its own switches, so their listeners do not report the change. */
    @JvmField var ignoreChecks = false
    /**
     * Filled in onCreate from the app graph; reading any of these lateinit services earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModelProvider: ViewModelProvider.Factory
    lateinit var appDataStore: NotificationDialogs
    lateinit var hotzoneController: HotspotManager
    lateinit var libraryManager: AppPreferences
    lateinit var analyticsService: AnalyticsService
    /**
     * Created on first access with requireContext, which throws if the fragment is not attached;
     * bindView reads it first, to size the preview.
     */
    val helper: FilterLayoutHelper by lazy { FilterLayoutHelper(requireContext(), false) }
    var isFirstStart = true
    /**
     * Holds a LibraryPresenter from onResume until onPause and null otherwise; the open, order and
     * download paths read it to tell that the screen is resumed.
     */
    val lifecycleCallbacks = CallbackHolder()
    /**
     * Keyed by option type; an EnumMap keeps its entries in the enum's declaration order and
     * rejects null keys.
     */
    val availableOptions = EnumMap<OrderModel.Options.Type, Any>(OrderModel.Options.Type::class.java)
    val selectedOptions = EnumMap<OrderModel.Options.Type, Any>(OrderModel.Options.Type::class.java)
    /**
     * The factory lambda reads viewModelProvider, so the first access must come after onCreate has
     * filled it.
     */
    val viewModel: OrderViewModel by viewModels { viewModelProvider }
    /**
     * Reacts to download changes by asking the view model to refresh the download buttons, then
     * resetting the progress view.
     */
    val downloadCallback: DownloadCallback = object : DownloadCallback {
        override fun onUpdate() {
            dispatchEvent(OrderAction.UpdateDownloadButtons(false))
            downloadProgress?.reset()
        }

        // Null when no progress view was found or when the view has no library item.
        override fun getMyLibraryGroupItem(): LibraryGroupItem? = downloadProgress?.myLibraryGroupItem
    }

    override fun shouldBind() = true

    /** The cover views of the bound order layout. */
    fun currentBinding(): databinding.PageBinding = databinding.PageBinding.bind(binding.root)

    override fun bindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> OrderBinding = OrderBinding::inflate

    /**
     * Wires the screen in a fixed order: view-model collectors, launch arguments into the order
     * model, subscriptions, the newspaper query, layout sizing, then the views. The arguments are
     * written before initServices and startObserving run.
     */
    override fun bindView(orderBinding: OrderBinding) {
        val fragmentActivity = activity
        val layoutInflater = LayoutInflater.from(fragmentActivity)
        var date: Date? = null
        // Load the tooltip view and prepare it.
        val tooltipView = layoutInflater.inflate(R.layout.tooltip_order, null)
        tooltipPopup = TooltipPopup(fragmentActivity, this, tooltipView)

        val baseViewModel = viewModel
        val viewStates = baseViewModel.viewStates
        // Each collector suspends while the view is below STARTED and ends when the view lifecycle
        // is destroyed, so a stopped view gets no state or effects.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted(OrderStateCollector(viewStates, this))
        val viewEffects = baseViewModel.viewEffects
        viewLifecycleOwner.lifecycleScope.launchWhenStarted(OrderEffectCollector(viewEffects, this))

        // Paired with the disconnect calls in onDestroyView and onDestroy.
        viewModel.billingService.connect()
        val orderViewModel = viewModel
        val args = args
        if (args.size() > 0) {
            if (args.getBoolean("reloadCatalog", false)) {
                // With reloadCatalog set, every service returned by getServices(false) has its
                // catalog reloaded before the order model is filled.
                for (service in orderViewModel.serviceReachability.getServices(false)) {
                    CatalogLoader.reload(service as Service, true)
                }
            }
            val serviceName = args.getString("service_name")
            // The named service is looked up first; if the current service is a hotzone it then
            // takes its place, whatever name was passed.
            orderViewModel.orderModel.mService = orderViewModel.serviceManager.findByName(serviceName)
            val currentService = orderViewModel.serviceManager.getCurrentService()
            if (currentService != null && currentService.isHotzone) {
                orderViewModel.orderModel.mService = currentService
            }
            orderViewModel.orderModel.mResult.cid = args.getString("new_order_cid")
            args.getString("title")
            if (args.containsKey("favorites")) {
                orderViewModel.orderModel.mFavorites = args.getBoolean("favorites")
            }
            if (args.containsKey("new_order_date")) {
                val orderDate = args.getString("new_order_date")
                if (orderDate != null) {
                    // Slashes and dashes are stripped, so a date written with either separator, or
                    // with none, reduces to the eight digits of yyyyMMdd before parsing.
                    val dateText = orderDate.replace("/", "").replace("-", "")
                    val result = orderViewModel.orderModel.mResult
                    val format: DateFormat = SimpleDateFormat("yyyyMMdd", Locale.US)
                    try {
                        date = format.parse(dateText)
                    } catch (e: ParseException) {
                        Timber.e(e)
                    }
                    result.selectedDate = IssueDateInfo(date)
                }
            }
            // Defaults to false when the argument is missing.
            orderViewModel.orderModel.mForceDownload = args.getBoolean("forceDownload", false)
        }
        // mServices is filled before initServices runs.
        orderViewModel.orderModel.mServices = orderViewModel.serviceReachability.getServices(false) as List<Service>
        orderViewModel.initServices()
        val hotzoneObserver = HotzoneObserver(orderViewModel)
        orderViewModel.hotzoneObserver = hotzoneObserver
        // Each subscription is added to the view model's disposables rather than held by the
        // fragment.
        orderViewModel.disposables.add(orderViewModel.hotzoneController.observeStatus(hotzoneObserver))
        // observeOn delivers each bus event on the main thread, whatever thread posted it.
        orderViewModel.disposables.add(EventBus.instance.listen(SubscriptionChangeEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(OrderDialogManager2(orderViewModel, 12))
        )
        orderViewModel.disposables.add(EventBus.instance.listen(HotspotChangedEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LocationEventHandler(orderViewModel, 8))
        )
        orderViewModel.disposables.add(EventBus.instance.listen(OrderTarget::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(HotzoneUpdateHandler(orderViewModel, 6))
        )
        orderViewModel.disposables.add(EventBus.instance.listen(OnUpdateService::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LocationServiceSetter(orderViewModel, 5))
        )
        orderViewModel.startObserving()
        // The query asks for newspapers in the Recently mode within the default category. It runs
        // on an io thread and delivers its result on the main thread.
        val filterMode = NewspaperFilter.Mode.Recently
        val newspaperFilter = NewspaperFilter(filterMode)
        newspaperFilter.categories = listOf(NewspaperStoreManager.DEFAULT_FILTER)
        val newspapers = orderViewModel.newspaperAdapter
            .getNewspapers(newspaperFilter)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // No error consumer is given: ON_ERROR_MISSING sends any failure to RxJava's global error
        // handler as OnErrorNotImplementedException.
        val observer = ConsumerSingleObserver(NewspapersConsumer(orderViewModel, 7), Functions.ON_ERROR_MISSING)
        newspapers.subscribe(observer)
        // The observer is also a Disposable, so adding it lets the view model's disposables cancel
        // a query that is still running.
        orderViewModel.disposables.add(observer)
        // Sent only after all the subscriptions above are in place.
        orderViewModel.sendEffect(IssueOrderEffect.Initialized)

        // The newspaper is loaded once no service's catalog is still loading.
        if (!orderViewModel.hasUnloadedCatalog()) {
            orderViewModel.loadNewspaper()
        }

        // Compute the necessary layout params for the publication preview:
        // screen height without the status bar and the action bar.
        val screenSize = DeviceUtils.getScreenSize(context)
        val screenWidth = screenSize.x
        // Example: a 1080x1920 screen with a 63 px status bar gives a height of 1857; subtracting
        // a 56 dp action bar at density 3 (168 px) passes 1689 to computeLayout.
        val screenHeight = screenSize.y - DeviceUtils.getStatusBarHeight(context)
        val value = TypedValue()
        val context = context
        // If the context or theme is missing, value keeps its default data of 0 and no action-bar
        // height is subtracted.
        if (context != null) {
            val theme = context.theme
            if (theme != null) {
                theme.resolveAttribute(com.appboy.ui.R.attr.actionBarSize, value, true)
            }
        }
        helper.computeLayout(
            screenWidth,
            screenHeight - TypedValue.complexToDimensionPixelSize(
                value.data,
                requireContext().resources.displayMetrics
            ),
            1
        )
        // Prepare UI
        initViews()
        if (!isTablet) {
            val binding = binding
            // On the phone layout this replaces the MultiCallback that initViews just set on the
            // thumbnail with a no-op one.
            binding.orderThumbnail.setListener(NoOpCallbacks.DEFAULT_INSTANCE)
            val offset = resources.getDimension(R.dimen.publication_details_masthead_toolbar_offset)
            val appBar = binding.orderAppbar
            if (appBar != null) {
                // The app bar exists only in some layouts; its offset listener receives the
                // masthead toolbar offset dimension.
                appBar.addOnOffsetChangedListener(MastheadOffsetListener(binding, offset))
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only this result code triggers ConfigureUi; any other result goes to the superclass
        // alone.
        if (resultCode == 1024) {
            dispatchEvent(OrderAction.ConfigureUi)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val componentProvider = app.di6.AppGraph.holder.appGraph as app.di6.AppComponentImpl
        // All of these must be set before bindView and the permission callback read the view model
        // and hotzone services.
        viewModelProvider = componentProvider.workerProvider.get()
        appDataStore = componentProvider.notificationDialogsSource.get()
        hotzoneController = componentProvider.startupManagerSource.get()
        libraryManager = componentProvider.routerSource.get()
        analyticsService = app.di3.AppComponent.getInstance().analyticsTracker
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.billingService.disconnect()
        tooltipPopup?.run {
            // The dismiss listener is cleared first, so dismissing here does not run it.
            dialog.setOnDismissListener(null)
            dialog.dismiss()
        }
        tooltipPopup = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        tooltipPopup?.run {
            // Removes any pending dismissRunnable from the main handler, so it does not act on the
            // tooltip after the view is gone.
            DeviceUtils.getMainHandler().removeCallbacks(dismissRunnable)
        }
        viewModel.billingService.disconnect()
    }

    override fun onPause() {
        super.onPause()
        (lifecycleCallbacks.value as LibraryPresenter).destroy()
        lifecycleCallbacks.set(null)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only a result that included fine location is handled, and only when that permission is
        // now granted.
        if (permissions.contains("android.permission.ACCESS_FINE_LOCATION")) {
            val context = requireContext()
            if (PermissionUtils.isPermissionGranted(context, "android.permission.ACCESS_FINE_LOCATION")) {
                hotzoneController.requestLocationPermission(activity, null)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // A new presenter is made on each resume; its onStart asks the view model to reload.
        lifecycleCallbacks.set(object : LibraryPresenter(requireActivity() as BaseActivity) {
            override fun onStart() {
                dispatchEvent(OrderAction.Reload)
            }
        })

        downloadProgress?.reset()
        // A tooltip still showing is closed without running its dismiss listener, then shown again
        // after one second.
        tooltipPopup?.run {
            dialog.setOnDismissListener(null)
            dialog.dismiss()
        }
        tooltipPopup?.run {
            showDelayed(1000L)
        }
    }

    fun initViews() {
        isTablet = binding.orderscreenRoot.tag.equals("tablet")
        setupClickListeners()
        val binding = binding
        val thumbnail = binding.orderThumbnail
        val titleLayout: View? = binding.thumbnailTitleLayout
        val hotZoneLogo: View? = binding.orderHotZoneLogo
        // The thumbnail receives the title overlay and hotzone logo, and both start invisible.
        thumbnail.overlayView = titleLayout
        if (titleLayout != null) {
            titleLayout.visibility = View.INVISIBLE
        }
        thumbnail.hotZoneLogo = hotZoneLogo
        if (hotZoneLogo != null) {
            hotZoneLogo.visibility = View.INVISIBLE
        }
        binding.orderThumbnail.setListener(MultiCallback(this, binding))

        if (DeviceUtils.isTabletLayout()) {
            // A tap on the thumbnail itself acts only on tablet-sized devices.
            binding.orderThumbnail.setOnClickListener(ClickActionListener(this, 3))
        }

        val gestureOverlay = binding.orderGestureOverlayView
        gestureOverlay?.setOnTouchListener(GestureTouchListener(this))

        updateHotzoneWidth()
        val checkboxesBinding = this.binding
        val checkboxesLayout = checkboxesBinding.root.findViewById<ViewGroup>(
            R.id.order_checkboxes_buttons_layout)
        // The phone layout on a tablet-sized device gets a 16 dp left margin, which is 40 px at
        // density 2.5.
        if (!isTablet && DeviceUtils.isTabletLayout()) {
            val layoutParams = checkboxesLayout.layoutParams
            (layoutParams as ViewGroup.MarginLayoutParams).leftMargin = (16 * DeviceUtils.density).toInt()
        }

        val calendar = checkboxesBinding.root.findViewById<CalendarView>(R.id.calendarView)
        calendarView = calendar
        if (isTablet && calendar != null) {
            val calendarHeader = calendar.headerView
            // The calendar header is hidden on the tablet layout.
            calendarHeader?.visibility = View.GONE
        }
        calendarView?.setListener(object : CalendarView.Listener {
            override fun onDateSelected(date: Date) {
                dispatchEvent(OrderAction.DateSelected(IssueDateInfo(date)))
            }

            // A date can be picked only when downloadThrottle accepts the pair of the current
            // result's service and cid.
            override fun canSelect(): Boolean {
                val viewModel = viewModel
                val service: Service = viewModel.orderModel.mResult.service
                val cid: String = viewModel.orderModel.mResult.cid
                return viewModel.downloadThrottle.check(Pair(service, cid))
            }
        })

        // The switches are looked up again by the same ids as in setupClickListeners, so the
        // fields keep pointing at the same views.
        subscribeSwitch = checkboxesBinding.root.findViewById(R.id.order_cb_subscribe)
        supplementsSwitch = checkboxesBinding.root.findViewById(R.id.order_cb_include_supplements)
        subscribeSplitter = checkboxesBinding.root.findViewById(R.id.order_cb_subscribe_splitter)
        serviceSpinner = checkboxesBinding.root.findViewById(R.id.service_spinner)
        serviceSpinnerSplitter = checkboxesBinding.root.findViewById(R.id.service_spinner_splitter)
    }

    fun updateHotzoneWidth() {
        val binding = binding
        val largeLandScrollView = binding.orderRootScrollViewLargeLand
        // Only the large-landscape layout has this scroll view; in other layouts the thumbnail
        // width is left alone.
        if (largeLandScrollView != null) {
            // Example at density 2: a 2000 px screen with a 600 px scroll view leaves 2000 - 600 -
            // 160 = 1240, which is above the 940 px thumbnail, so 940 is used; a 1400 px screen
            // leaves 640, and 640 is used instead.
            val availableWidth = helper.screenWidth - largeLandScrollView.layoutParams.width - 80 * DeviceUtils.density
            val layoutParams = binding.orderThumbnail.layoutParams
            val thumbnailWidth = 470 * DeviceUtils.density

            val actualWidth = if (thumbnailWidth > availableWidth) {
                availableWidth
            } else
                thumbnailWidth
            layoutParams.width = actualWidth.toInt()
            binding.orderThumbnail.requestLayout()
        }
    }

    fun setFollowState(isFollowing: Boolean) {
        val binding = binding
        binding.orderscreenFollowButton.setText(if (isFollowing) R.string.following else R.string.follow)
        // Following shows white text; not following shows the main green.
        val newColor = if (isFollowing) {
            ContextCompat.getColor(requireContext(), R.color.white)
        } else {
            ContextCompat.getColor(requireContext(), R.color.pressreader_main_green)
        }
        binding.orderscreenFollowButton.setTextColor(newColor)
    }

    fun submitOrderIfReady() {
        val orderModel = viewModel.orderModel
        val result = orderModel.mResult
        val selectedDate = result.selectedDate
        // Every part of the order must be present: a selected date that holds a date, a selected
        // newspaper, a non-empty cid and a live presenter. If any is missing, nothing happens.
        if (selectedDate != null && selectedDate.date != null && orderModel.mSelectedNewspaper != null) {
            val cid: CharSequence = result.cid
            if (!cid.isEmpty()) {
                if ((lifecycleCallbacks.value as LibraryPresenter?) == null) {
                    return
                }
                // mMode is set just before the order is placed.
                orderModel.mMode = 3
                val publication: Publication = orderModel.mSelectedNewspaper
                val date: Date = orderModel.mResult.selectedDate.date
                val service: Service = orderModel.mResult.service
                placeOrder(publication, date, service)
            }
        }
    }

    fun setOrderButtonText(dateText: String?, historyText: String?) {
        okButton?.text = dateText
        if (historyText != null) {
            // A null historyText keeps the tag from the previous call.
            okButton?.tag = historyText
        }
    }

    // UI helpers
    fun setupClickListeners() {
        val binding = binding
        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
        binding.toolbar.setNavigationOnClickListener(ActionClickListener(this, 7))

        val listenButton = binding.toolbarListen
        listenButton?.setOnClickListener(ReadingToolClickListener(this, 2))

        val checkboxesListen = binding.root.findViewById<ImageButton>(R.id.checkboxes_listen)
        checkboxesListen?.setOnClickListener(DispatchingClickListener(this, 5))

        binding.orderscreenFollowButton.setOnClickListener(MultiClickListener(this, 4))

        // The OK button, the progress view and the payment views are looked up here, so they stay
        // null until initViews has run.
        okButton = binding.root.findViewById(R.id.order_btn_ok)
        downloadProgress = binding.root.findViewById(R.id.order_download_progress)
        okButton?.contentDescription = getString(R.string.order_open_desc)
        seeAllPaymentOptions = binding.root.findViewById(R.id.see_all_payment_options)
        paymentLoader = binding.root.findViewById(R.id.payment_options_loader)

        okButton?.setOnClickListener(SwitchClickListener(this, 7))
        seeAllPaymentOptions?.setOnClickListener(OrderClickListener(this, 5))
        downloadProgress?.setOnClickListener(ToolbarClickListener(this, 5))

        val subscribe = binding.root.findViewById<SwitchCompat>(R.id.order_cb_subscribe)
        subscribeSwitch = subscribe
        subscribe?.setOnCheckedChangeListener(NotifyCheckListener(this))

        val supplements = binding.root.findViewById<SwitchCompat>(R.id.order_cb_include_supplements)
        supplementsSwitch = supplements
        supplements?.setOnCheckedChangeListener(SyncCheckListener(this))
    }

    // Events
    fun startDownload(startPageNumber: Int, checkSubscribed: Boolean = true, writeArchive: Boolean = false) {
        val order = viewModel.orderModel
        if (order.mSelectedNewspaper != null) {
            val cid: String = order.mResult.cid
            if (!cid.isEmpty()) {
                val result = order.mResult
                val selectedDate = result.selectedDate
                if (selectedDate != null) {
                    val date = selectedDate.date
                    if (date != null) {
                        // Without a presenter, as while paused, the download is not started.
                        val listener = lifecycleCallbacks.value as LibraryPresenter? ?: return
                        // Try to download the issue
                        listener.openNewspaper(
                            order.mSelectedNewspaper,
                            date,
                            result.service,
                            startPageNumber,
                            checkSubscribed,
                            order.mForceDownload,
                            writeArchive
                        )
                        // After the request the progress view is reset and the buttons are
                        // refreshed, the same two steps downloadCallback takes on updates.
                        downloadProgress?.reset()
                        dispatchEvent(OrderAction.UpdateDownloadButtons(false))
                    }
                }
            }
        }
    }

    fun placeOrder(publication: Publication, date: Date?, service: Service?) {
        // Expects a presenter to be present; submitOrderIfReady checks for one before calling.
        val presenter = lifecycleCallbacks.value as LibraryPresenter
        val noServiceName: String? = null
        // Without a date, no library lookup is made and the issue is treated as not stored
        // locally.
        val issue = if (date == null) null else ServiceLocator.getInstance().getMyLibrary().findItem(publication.cid, date)

        // An issue opens from the library only if it has a non-zero file size, is neither archived
        // nor deleted, and is fully downloaded; any other case goes to the issue reader.
        if (issue != null && issue.fileSize != 0L && !issue.isArchived &&
            !issue.isDeleted && issue.isFullyDownloaded()) {
            // The issue is already downloaded locally, open it
            presenter.sendIssueRequest(issue.title, issue.cid, issue.issueDate, service)
        } else {
            // Open the issue reader to order it
            val newspaperInfo = NewspaperInfo()
            newspaperInfo.cid = publication.cid
            newspaperInfo.date = date
            // A missing service gives a null service name, so the reader's service lookup below
            // receives null.
            newspaperInfo.serviceName = if (service != null) service.name else noServiceName
            newspaperInfo.title = publication.title
            val openOptions = IssueReader.OpenOptions(newspaperInfo)
            openOptions.autoOpen = true
            val reader = ServiceLocator.getInstance().newIssueReader(presenter.host)
            reader.issueId = publication.cid
            reader.applyOptions(openOptions)
            reader.issueDate = newspaperInfo.date
            reader.service = ServiceLocator.getInstance().getServiceManager().findByName(newspaperInfo.serviceName)
            reader.isFree = true
            // The reader is marked free and reports back through OrderCompletionCallback with the
            // same publication, date and service.
            reader.readerCallback = OrderCompletionCallback(presenter, publication, date, service)
            reader.openIssue()
        }
    }

    fun dispatchEvent(action: OrderAction) {
        // Every user action reaches the view model through this one call.
        viewModel.setAction(action)
    }

    /** On the phone layout the thumbnail is placed under the header once its size is known. */
    val useOffset: Boolean
        get() = !isTablet

    /** A tablet-sized device showing the phone layout centres the thumbnail in the header space. */
    val centerImage: Boolean
        get() = DeviceUtils.isTabletLayout()

    /** Shown in a router other than the main one (a dialog or side pane) rather than full screen. */
    val isEmbedded: Boolean
        get() {
            val router = routerFragment
            return router != null && router !== mainRouter
        }

    /** The screen's preview events, sent on to the view model as the order events they stand for. */
    fun dispatch(event: PreviewEvent) {
        // Events whose newspaper or service is null are dropped. Back and close both become
        // Close(0), and FinishWithCode passes its own code.
        when (event) {
            is PreviewEvent.SetNewspaperEvent -> event.newspaper?.let { dispatchEvent(OrderAction.SelectNewspaper(it)) }
            is PreviewEvent.SetSubscriptionEvent -> dispatchEvent(OrderAction.SetAutoDownload(event.isChecked))
            is PreviewEvent.SetIncludeSupplementsEvent -> dispatchEvent(OrderAction.SetWithSupplements(event.isChecked))
            is PreviewEvent.SelectSourceEvent -> event.service?.let { dispatchEvent(OrderAction.SelectService(it)) }
            is PreviewEvent.UpdatePreviewSizeEvent -> event.newspaper?.let { dispatchEvent(OrderAction.UpdateNewspaper(it)) }
            is PreviewEvent.BackEvent, is PreviewEvent.CloseEvent -> dispatchEvent(OrderAction.Close(0))
            is PreviewEvent.FinishWithCode -> dispatchEvent(OrderAction.Close(event.code))
        }
    }

    /**
     * Same as dispatch.
     */
    fun postAction(event: PreviewEvent) = dispatch(event)

    /** The listen button: opens the selected issue with its audio. */
    fun onToolbarClicked() {
        val order = viewModel.orderModel
        // Returns without acting when no newspaper is selected or when the host is not a
        // BaseActivity; the date and service name may still be null.
        val newspaper: Publication = order.mSelectedNewspaper ?: return
        val host = activity as? BaseActivity ?: return
        val info = NewspaperInfo()
        info.cid = newspaper.cid
        info.date = order.mResult.selectedDate?.date
        info.serviceName = order.mResult.service?.name
        val options = IssueReader.OpenOptions(info)
        options.allowAudio = true
        options.autoOpen = true
        app.library2.OpenNewspaperHelper.fetchAndOpen(host, options, null)
    }

    fun setOkButtonState(isVisible: Boolean, isOpen: Boolean) {
        // Hidden means GONE, so the button takes no space; the enabled state is set independently
        // of visibility.
        okButton?.apply { visibility = if (isVisible) View.VISIBLE else View.GONE }
        okButton?.isEnabled = isOpen
    }

    /** Makes index the selected page; the screen has no pager, so smooth and notify change nothing. */
    fun selectPage(index: Int, smooth: Boolean, notify: Boolean) {
        selectedIndex = index
    }

    companion object {
        /**
         * startDownload for Java callers, mask as in Kotlin's default-argument bridge: bit 2 keeps
         * checkSubscribed at its default; writeArchive always keeps its default.
         */
        @JvmStatic
        fun startDownloadWithDefaults(fragment: PageListFragment, startPageNumber: Int, checkSubscribed: Boolean, mask: Int) {
            // Example: mask 2 forces checkSubscribed to true even if false was passed; mask 0
            // keeps the passed value.
            fragment.startDownload(startPageNumber, if ((mask and 2) != 0) true else checkSubscribed)
        }
    }
}
