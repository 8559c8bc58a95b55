/*
 * Shows the publications hub, either as the home tab or as the explore screen, and wires it to a
 * PublicationsHubViewModel that is shared across view re-creation. Dependencies are taken from the
 * app graph in onCreateView. onViewCreated then subscribes the view model to app-wide bus events
 * once per view model, starts the catalog check, and binds toolbar, list, refresh, ads, LiveData
 * observers and flow collectors. The bus subscriptions live in the view model's disposables, so
 * they outlast the view, while view references are dropped in onDestroyView. Results and
 * permission answers are routed back into the view model, which reloads or refreshes its content.
 */
package app.hub3

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.lifecycleScope
import app.actions.ActionCallback
import app.registration.ActionClickListener as EditClickListener
import app.actions.SubjectCallback
import ads.AdProvider
import ads.AdFormat
import ads.AdSlot
import ads.BannerPlacement
import app.bundles.EventConsumer
import app.bus.EventBus.INSTANCE as RxBus
import app.di6.AppComponentImpl
import app.di6.AppGraph
import app.core.CallbackAdapter as RefreshListener
import app.di3.AppComponent2
import app.di3.ComponentHolder
import app.di3.AppComponent as ComponentLocator
import app.discover.SearchObserver
import app.dispatch2.DispatchConsumer
import app.dispatch2.DispatchHandler
import app.dispatch2.ResultConsumer
import app.dispatch2.ResultHandler
import app.entitlements.FetchEntitlementsEvent
import app.library3.MyLibraryCatalog.CatalogChangedEvent
import app.events.FilterChangedEvent
import app.events.ForwardEvent
import app.events.InterestSelectedEvent
import app.events.OpenIxnotorPageEvent
import app.events.RequestPermissionEvent
import app.events.RequestServicePermissionEvent
import app.events.UpdateAppEvent
import events.UpdateEvent
import app.events.UpdateSectionEvent
import app.events.UpdateServiceEvent
import app.feed.FeedAction
import app.feed.FeedConsumer
import filterbuttons.FilterItem
import app.handlers.CompletionAction
import app.hub2.SearchResultsObserver as EventObserver
import app.hub2.HubAdapter
import app.hub2.InterestsObserver2
import app.hub2.NewspapersObserver
import app.jobs.JobConsumer
import app.kiosk.FilterConsumer
import app.kiosk.FilterFunction
import app.location.LocationPermissions
import app.bundles.EventConsumer as ViewModelConsumer
import app.navigation.NavigationBarController
import permissions.PermissionHelperWrapper as PermissionHelper
import sync.SyncController
import app.publications.hub.FilterDataSource
import kotlinx.coroutines.launch
import app.publications.hub.PublicationsHubTask
import app.publications.hub.PublicationsHubViewModel
import app.publications.hub.UpdatesConsumer
import app.queries.EventFilter
import app.remoteconfig.ActionConsumer
import app.dispatch2.ResultHandler as ViewModelCallback
import app.service2.ServiceEventConsumer
import app.service2.TrialEligibilityRepository
import app.trial.TrialPresenter
import app.ui.widgets.PageIdentifier
import app.util.DeviceUtils
import app.util2.AppUtils
import app.viewutil.ViewExtensions
import app.webviewer.ActivityResultHandler
import app.webviewer.BaseControllerFragment
import app.catalog6.ResponseMapper as CatalogFunction
import com.appboy.events.ContentCardsUpdatedEvent
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.core.analytics.customprofiles.ProfileEventMapper
import androidx.recyclerview.widget.LinearLayoutManager
import com.evsanor.pressreader.android.publications.view.PublicationsFilterView
import com.evsanor.pressreader.android.publications.view.PublicationsToolbar
import com.evsanor.pressreader.android.view.SearchView
import com.evsanor.pressreader.android.view.SwipeRefreshLayoutEx
import java.util.Objects
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.functions.ObjectHelper
import io.reactivex.internal.observers.CallbackCompletableObserver
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.single.SingleFlatMapCompletable
import io.reactivex.schedulers.Schedulers
import io.reactivex.internal.operators.flowable.FlowableDoOnEach
import io.reactivex.internal.operators.flowable.FlowableFlatMapSingle
import io.reactivex.internal.operators.flowable.FlowableFilter
import io.reactivex.internal.operators.observable.ObservableDistinctUntilChanged

class PublicationsFragment: BasePublicationsFragment(),
    ActivityResultHandler {
    companion object {
        //extras
        private const val IS_HOME_EXTRA = "IS_HOME"
    }

    /**
     * True only when the key exists and its boolean value is true, so a missing argument means
     * explore mode; lazy, so it is read once per fragment instance.
     */
    val isHome by lazy { args.containsKey(IS_HOME_EXTRA) && args.getBoolean(IS_HOME_EXTRA) }
    /**
     * Defaults to false both when there are no arguments and when the key is absent.
     */
    val fromOnboarding by lazy { arguments?.getBoolean("fromOnboarding", false) ?: false}


    /**
     * Swipe container for pull-to-refresh; it is assigned in onViewCreated and stays null before
     * that.
     */
    @JvmField var swipeRefresh: SwipeRefreshLayout? = null
    @JvmField var sectionsAdapter: HubAdapter? = null
    @JvmField var sectionsList: RecyclerView? = null

    /**
     * Kept so onDestroyView can detach exactly the listener that was added to the list.
     */
    private var layoutChangeListener: LayoutChangeListener? = null
    @JvmField var listener: Listener? = null
    /**
     * Disposed and cleared in onDestroyView, so it never outlives the view.
     */
    @JvmField var adLoader: TrialPresenter? = null
    /**
     * Set in onCreateView; onViewCreated reads it, and these lateinit fields throw if it is read
     * earlier.
     */
    lateinit var advertisementViewBuilder: AdProvider
    lateinit var viewModelProvider: ViewModelProvider.Factory
    lateinit var permissionHelper: PermissionHelper

    private val appSettings = ComponentLocator.getInstance().config
    private val navigator = ComponentLocator.getInstance().navigator()
    private val adsRepository = ComponentLocator.getInstance().adsRepository
    private val serviceManager = ComponentLocator.getInstance().serviceManager

    lateinit var viewModel: PublicationsHubViewModel

    /**
     * Falls back to the application context once the view is gone, so string lookups still work
     * without a view.
     */
    val currentContext: Context
        get() = view?.context ?: ComponentLocator.getInstance().context

    override fun collapseSearch() {
        toolbar?.findViewById<SearchView>(R.id.search)?.reset()
    }

    /**
     * Home mode always shows the home label; otherwise the fragment's title is used, or an empty
     * string when that is null.
     */
    override fun getSelectedTitle(): String = if (isHome) getString(R.string.navigation_home) else title ?: ""

    /**
     * Returns true when fine location is not granted, or when the system says a rationale should
     * be shown; for example, granted with no rationale gives false, and no attached activity also
     * gives false.
     */
    fun needsLocationPermission(): Boolean {
        var needed = false
        val activity = activity
        if (activity != null) {
            if (!LocationPermissions.hasLocationPermission(activity.applicationContext) ||
                androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)
            ) {
                needed = true
            }
        }
        return needed
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (isHome) {
            // Marks the home tab as active in the navigation bar, but only in home mode; explore
            // mode leaves the bar unchanged.
            navController.setActiveButton(
                this,
                NavigationBarController.NavigationButtonName.HOME
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Dependencies are resolved here, before onViewCreated, because that method builds the
        // view model with this factory.
        val component = AppGraph.holder.appGraph as AppComponentImpl
        advertisementViewBuilder = component.provideAdvertisementViewBuilder()
        viewModelProvider = component.viewModelsFactoryProvider.get()
        permissionHelper = PermissionHelper(inflater.context.applicationContext)

        return inflater.inflate(R.layout.fragment_publications, container, false)
    }


    /**
     * Only view references are cleared; the view model's bus subscriptions are left running so
     * that the next view does not add them again.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        adLoader?.dispose()
        adLoader = null

        // The listener must come off before the list reference is dropped, or it would keep
        // pointing at this fragment.
        sectionsList?.removeOnLayoutChangeListener(layoutChangeListener)
        layoutChangeListener = null

        sectionsList = null
        sectionsAdapter = null
    }

    /**
     * The request code and the grant results are not checked; the code asks the permission helper
     * again instead.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Continues when fine location is now granted, or when it is no longer needed; a denial
        // that still calls for a rationale stops here.
        if (LocationPermissions.hasPermission(permissionHelper.context, Manifest.permission.ACCESS_FINE_LOCATION) ||
            !needsLocationPermission()
        ) {
            viewModel.mode.setValue(false)
            // Posted to the main handler rather than run inline, so the hub task runs after this
            // permission callback returns.
            DeviceUtils.getHandler().post(
                PublicationsHubTask(viewModel, 0)
            )
        }
    }
    override fun getPublicationsViewModel(): FilterDataSource = viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to this fragment's view model store, so the same instance and its disposables
        // come back when the view is re-created.
        val hubViewModel = ViewModelProvider(viewModelStore, viewModelProvider).get(PublicationsHubViewModel::class.java)
        hubViewModel.homeMode = isHome
        val io = Schedulers.io()
        // A view made again for the same view model finds these subscriptions in place, so none is
        // added twice (nor the content card collector below).
        val firstView = hubViewModel.disposables.size() == 0
        if (firstView) {
        ObjectHelper.verifyPositive(Int.MAX_VALUE, "maxConcurrency")
        // Each interest selection is mapped to a Single and flattened with no concurrency limit,
        // so results can arrive out of order; with delayErrors false, the first error ends the
        // stream. A side-effect handler sees each result before the main-thread consumer.
        hubViewModel.disposables.add(
            FlowableDoOnEach(
                FlowableFlatMapSingle(RxBus.listen(InterestSelectedEvent::class.java), ProfileEventMapper(hubViewModel, 3), false, Int.MAX_VALUE).subscribeOn(io),
                ViewModelCallback(hubViewModel, 9), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION
            ).observeOn(AndroidSchedulers.mainThread()).subscribe(ViewModelConsumer(hubViewModel, 5))
        )
        hubViewModel.disposables.add(
            RxBus.listen(RequestPermissionEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe(ServiceEventConsumer(hubViewModel, 3))
        )
        // The do-on-each wrapper only passes empty callbacks, so events reach the feed consumer
        // unchanged on the main thread.
        hubViewModel.disposables.add(
            FlowableDoOnEach(
                RxBus.listen(OpenIxnotorPageEvent::class.java).observeOn(AndroidSchedulers.mainThread()),
                Functions.emptyConsumer(), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION
            ).subscribe(FeedConsumer(hubViewModel, 6))
        )
        hubViewModel.disposables.add(
            RxBus.listen(RequestServicePermissionEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe(ActionCallback(hubViewModel, 6))
        )
        hubViewModel.disposables.add(
            RxBus.listen(ForwardEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe(FeedAction(hubViewModel, 8))
        )
        }

        // Unlike the bus subscriptions, this chain runs on every view creation; it checks book
        // availability and then runs the completable chosen by the mapper on the io scheduler.
        val catalogSingle = hubViewModel.booksRepository.checkBooksAvailable()
        val catalogFunction = CatalogFunction(hubViewModel, 3) as io.reactivex.functions.Function<Boolean, io.reactivex.CompletableSource>
        Objects.requireNonNull(catalogSingle)
        val catalogCompletable = SingleFlatMapCompletable(catalogSingle, catalogFunction).subscribeOn(io).observeOn(AndroidSchedulers.mainThread())
        // Only a completion action is given; errors are not handled here and go to RxJava's global
        // error handler.
        val catalogObserver = CallbackCompletableObserver(CompletionAction(hubViewModel, 2))
        catalogCompletable.subscribe(catalogObserver)
        // Added after firstView was computed, so it does not affect that check for this view.
        hubViewModel.disposables.add(catalogObserver)

        if (firstView) {
        hubViewModel.disposables.add(
            RxBus.listen(UpdateAppEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe(EventConsumer(hubViewModel, 5))
        )
        hubViewModel.disposables.add(
            RxBus.listen(UpdateServiceEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe(JobConsumer(hubViewModel, 4))
        )
        hubViewModel.disposables.add(
            RxBus.listen(UpdateSectionEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe(ActionConsumer(hubViewModel, 7))
        )
        hubViewModel.disposables.add(
            RxBus.listen(CatalogChangedEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe(ResultConsumer(hubViewModel, 6))
        )
        hubViewModel.disposables.add(
            RxBus.listen(FetchEntitlementsEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe(DispatchHandler(hubViewModel, 9))
        )
        // Filter changes pass the event filter first. onBackpressureLatest keeps only the newest
        // pending event when the main thread falls behind, so stale filter states are skipped.
        hubViewModel.disposables.add(
            FlowableDoOnEach(
                FlowableFilter(RxBus.listen(FilterChangedEvent::class.java), EventFilter.INSTANCE).onBackpressureLatest(),
                FilterFunction(hubViewModel, 3), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION
            ).subscribeOn(io).observeOn(AndroidSchedulers.mainThread()).subscribe(FilterConsumer(hubViewModel, 3))
        )
        hubViewModel.disposables.add(
            RxBus.listen(UpdateEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe(UpdatesConsumer(hubViewModel))
        )
        hubViewModel.disposables.add(
            RxBus.listen(RequestServicePermissionEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe(DispatchConsumer(hubViewModel, 3))
        )
        val refreshSubject = hubViewModel.refreshTrigger.observe()
        Objects.requireNonNull(refreshSubject)
        // Repeated equal values are dropped; for example, true, true, false reaches the handler as
        // true, false.
        hubViewModel.disposables.add(ObservableDistinctUntilChanged(refreshSubject, Functions.identity(), ObjectHelper.equalsPredicate()).subscribe(SubjectCallback(hubViewModel, 6)))
        }

        // The update listener is removed before it is subscribed again, so repeated view creation
        // does not stack duplicate content card subscriptions; a refresh is then requested each
        // time.
        if (hubViewModel.appConfig.features.contentCards) {
            val cardsManager = hubViewModel.brazeRepository
            cardsManager.appboy.removeSingleSubscription(cardsManager.updateListener, ContentCardsUpdatedEvent::class.java)
            cardsManager.appboy.subscribeToContentCardsUpdates(cardsManager.updateListener)
            cardsManager.appboy.requestContentCardsRefresh(true)
            // The card collector runs in the view model scope, so it is started only for the first
            // view, like the bus subscriptions.
            if (firstView) hubViewModel.viewModelScope.launch { app.publications.hub.BrazeCardsInitializer(hubViewModel).collectBrazeCards() }
        }
        // The field is assigned only here; code that reads viewModel before onViewCreated would
        // throw.
        viewModel = hubViewModel

        val root = view as ViewGroup
        updateFilters(root.findViewById<PublicationsToolbar>(R.id.publications_toolbar))
        showFilterItems(root.findViewById<PublicationsFilterView>(R.id.filter_view))

        sectionsList = root.findViewById<RecyclerView>(R.id.publications_sections)
        val editButton = root.findViewById<TextView>(R.id.b_edit)
        // The edit button appears only on the home screen and only when linked services exist; in
        // every other case it is removed from layout.
        if (isHome && viewModel.hasLinkedServices) {
            editButton.visibility = View.VISIBLE
            editButton.setOnClickListener(EditClickListener(this, 5))
        } else {
            editButton.visibility = View.GONE
        }

        sectionsList?.let {
            it.layoutManager =
                LinearLayoutManager(it.context)
            val smallPadding = it.context.resources
                .getDimensionPixelOffset(R.dimen.publications_start_section_spacing)
            val largePadding = it.context.resources
                .getDimensionPixelOffset(R.dimen.publications_section_spacing)
            // Combined with the paddings applied after the toolbar lays out, this lets rows scroll
            // under the top padding instead of being clipped.
            it.clipToPadding = false
            toolbar?.let { t ->
                ViewExtensions.afterLayout(
                    t,
                    PublicationsPaddingLambda(it, smallPadding, largePadding)
                )
            }

            // The listener gets both the fragment and the list, so it can react to later size
            // changes of the list.
            layoutChangeListener = LayoutChangeListener(this, it)
            it.addOnLayoutChangeListener(layoutChangeListener)
            // Item change animations are turned off for the sections list.
            it.itemAnimator = null
        }


        swipeRefresh = root.findViewById<SwipeRefreshLayoutEx>(
            R.id.publications_swipe_container
        ).apply {
            setColorSchemeResources(
                R.color.pressreader_main_green,
                R.color.blue,
                R.color.pressreader_main_green,
                R.color.blue
            )
            // Pull-to-refresh is handed to an adapter that holds this fragment.
            setOnRefreshListener(RefreshListener(this@PublicationsFragment))

        }

        toolbar?.let {
            // Home mode shows the home title and no search icon. With the search flag off, a
            // static search field is shown instead: it cannot take focus, and touches go to a
            // fragment listener. Otherwise the normal search icon is shown.
            if (isHome) {
                it.toolbarTitle.text = getString(R.string.navigation_home)
                it.setSearchIconVisible(false)
            } else if (!appSettings.flags.searchEnabled) {
                it.setSearchIconVisible(false)
                val container = it.findViewById<View>(R.id.search_container)
                val searchView =
                    container.findViewById<SearchView>(R.id.search)
                container.visibility = View.VISIBLE
                searchView.setHint(
                    if (appSettings.search.interestsEnabled) R.string.publications_stories_interests else R.string.publications_stories
                )

                searchView.getSearchEditText().setFocusable(false)
                searchView.getSearchEditText().setFocusableInTouchMode(false)
                searchView.getSearchEditText().setOnTouchListener(
                    HomeTouchListener(this)
                )
                searchView.getSearchMagIcon().setClickable(false)
            } else {
                it.setSearchIconVisible(true)
            }
            // The tools icon is hidden in all three cases, and only if the layout has one.
            val icon = it.findViewById<View?>(R.id.icon_tools)
            icon?.visibility = View.GONE
        }

        // The scroll listener is attached only if search is already expanded when the view is
        // built.
        if (toolbar?.isSearchExpanded() == true) {
            val scrollListener = SearchHideScrollListener(this)
            sectionsList?.addOnScrollListener(scrollListener)
        }
        super.setupViews()

        // Both collectors run only while the view is resumed, and they stop when the view
        // lifecycle ends.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed(ViewEffectCollector(viewModel.uiState, this))

        val sectionsFlow = viewModel.sectionsState
        viewLifecycleOwner.lifecycleScope.launchWhenResumed(SectionsCollector(sectionsFlow, this))

        // Runs the filter pass once at startup; the override below still animates it.
        applyFilters(null, false)

        // LiveData observers are bound to the view lifecycle, so they stop with the view and are
        // not duplicated by a new view.
        viewModel.filterData.observe(viewLifecycleOwner, EventObserver(this, 1))
        viewModel.isRefreshing.observe(viewLifecycleOwner, NewspapersObserver(this, 1))
        viewModel.showSearch.observe(viewLifecycleOwner, SearchObserver(this, 2))
        viewModel.mode.observe(viewLifecycleOwner, InterestsObserver2(this, 1))

        // Native banners are used only when the web banner is off; both slots use the explore
        // placement even in home mode, and each is added only if the repository returns an ad.
        if (!appSettings.webBanner.enabled) {
            activity?.let { activity ->
                val topAd = adsRepository.getAd<AdSlot.Ad>(BannerPlacement.EXPLORE, AdFormat.TOPFIXED)
                topAd?.let {
                    view.findViewById<FrameLayout>(R.id.banner_holder).addView(
                        advertisementViewBuilder.createView(
                                activity,
                                it
                            )
                    )
                }
                val bottomAd = adsRepository.getAd<AdSlot.Ad>(BannerPlacement.EXPLORE, AdFormat.BOTTOM)
                bottomAd?.let { adSlot ->
                    view.findViewById<FrameLayout>(R.id.banner_holder_bottom).addView(
                        advertisementViewBuilder.createAdView(
                            activity,
                            adSlot,
                            SectionsPaddingLambda(view)
                        )
                    )
                }
            }
        }

        // The trial path is removed from the arguments, so it is handled at most once even if the
        // view is re-created.
        val trialPath = args.getString("trial_path")
        if (trialPath != null) {
            args.remove("trial_path")
            if (appSettings.features.trialDialog) {
                navigator.showTrialDialog(
                    dialogRouter, null, true
                )
            } else {
                val eligibility = TrialEligibilityRepository(serviceManager)
                    .currentTrialEligibility()
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(SyncController(activity))
                // Errors on the eligibility check are not handled here; the observer is tracked by
                // the fragment subscription rather than the view model.
                val observer = ConsumerSingleObserver(TrialEligibilityConsumer(trialPath, this@PublicationsFragment), Functions.ON_ERROR_MISSING)
                eligibility.subscribe(observer)
                subscription.add(observer)
            }
        }

        // the flag is read once and then dropped from the arguments
        val reloadCatalog = args.getBoolean("reloadCatalog")
        args.remove("reloadCatalog")
        when (reloadCatalog) {
            true -> {
                viewModel.reloadCatalog()
            }
            else -> {
                viewModel.load(
                    args,
                    currentContext.getString(R.string.magazines),
                    currentContext.getString(R.string.newspapers)
                )
            }
        }
        // Runs after loading has started, so any pending service action finds the hub already
        // loading.
        ComponentLocator.getInstance().service.runPendingAction()

        if(appSettings.webBanner.enabled){
            // The web banner page follows the mode: home in home mode, explore otherwise.
            view.findViewById<PublicationsToolbar?>(R.id.publications_toolbar)?.webViewBanner?.loadPageContent(if (isHome) PageIdentifier.HOME else PageIdentifier.EXPLORE)
        }
    }

    override fun onActivityResult(source: BaseControllerFragment, requestCode: Int, data: Intent?): Boolean {
        // Reloads the catalog only for this one source request code; every result is still passed
        // to the listener.
        if (source.requestCode == 41001) {
            viewModel.reloadCatalog()
        }

        // Returns false when no listener is set.
        return listener?.onFragmentResult(source, requestCode, data) ?: false
    }

    override fun applyFilters(filters: List<FilterItem>?, animate: Boolean) {
        // The caller's animate flag is ignored, so every call, including the one from
        // onViewCreated, animates.
        super.applyFilters(filters, true)
    }
    /**
     * Back finishes the whole activity rather than popping this fragment, and reports the event as
     * handled.
     */
    override fun handleBack() : Boolean{
        requireActivity().finish()
        return true
    }

    interface Listener : app.more.PublicationsFragment.Listener

}
