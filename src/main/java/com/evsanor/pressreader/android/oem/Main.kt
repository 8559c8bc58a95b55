/*
 * Hosts the app's single activity screen with two fragment routers: a main router for content and
 * a dialog router stacked above it for splash, onboarding, publication choice and sign-in screens.
 * onCreate resolves dependencies from the app graph, forces the dark theme, inflates the layout
 * and seeds the dialog router with a start screen. It then attaches the navigation bar, subscribes
 * to bus events and downloads, and binds a SplashViewModel whose stage and state drive the launch
 * flow. Fragment callbacks, activity results and incoming intents all feed back into that view
 * model. Every Rx subscription goes into one CompositeDisposable, which is cleared in onDestroy.
 */
package com.evsanor.pressreader.android.oem

import actions.ResultHandler
import app.dispatch2.BaseActivity
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.ViewModelProvider
import app.di3.AppComponent
import articles.ArticleResponseMapper
import app.auth.DeviceAuthorizer
import authorization.ResultConsumer
import app.bus.EventBus as RxBus
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.core.RouterFragment
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.net.ServiceRequest
import com.evsanor.pressreader.android.newspaperview.MappedEventConsumer
import app.remoteconfig.AppConfiguration
import app.remoteconfig.AppPreferences
import app.remoteconfig.RemoteConfigManager as ConfigManager
import app.webviewer.BaseControllerFragment
import data.DataStore
import app.deeplink.DeepLinkHandler
import app.di6.AppComponentImpl
import app.di6.AppGraph
import dimodules.DataStoreFactory
import app.download.ResourceDownloader as DownloadAction
import app.download.ResourceStore as ResourceUrlDownloader
import app.download4.ErrorLogger
import eventmaps.NavigationEventMapper
import app.editing.NavigationEvent
import events.UpdateEvent
import events.UpdateEventMapper
import handlers.UpdateEventConsumer
import app.more.FreeTrialExpiredFragment
import app.more.LaunchScreenFragment
import app.more.PublicationsFragment
import app.more.SplashFragment
import app.library2.DialogClickHandler
import app.core.InAppUpdateHelper
import app.core.ServiceManager
import app.navigation.NavigationBarController
import app.navigation.NavigationHost
import app.navigation.PageNavigator
import subscriptions2.EventObserver as StageObserver
import subscriptions2.ScreenStateObserver as StateObserver
import app.onboarding.OemOnboardingFragment
import app.payment.PaymentCallbacks
import reader.ArticleOpenConsumer
import app.library3.MyLibraryCatalog as SessionManager
import app.listeners.AuthorizationFragment as AuthFragment
import splash.ActivityFinishListener
import splash.DialogClickListener
import splash.FragmentAddAlternateAction
import splash.GdprAcceptedHandler
import splash.LoginCompleteHandler
import splash.SplashStage
import splash.SplashState
import splash.SplashViewModel
import app.onboarding2.OnboardingStatusController as LaunchState
import app.subscription.UserProfileRepository
import app.trial.DialogActionListener
import update.UpdateInfoListener

@Suppress("DEPRECATION")
class Main : BaseActivity(), NavigationHost, PublicationsFragment.Listener,
    OemOnboardingFragment.Listener, FreeTrialExpiredFragment.FreeTrialListener, hotspot.TranslationRepositoryProvider {

    /**
     * Five request codes, 4001 to 4005, that onActivityResult tells apart to route results from
     * the launch flow.
     */
    private val RC_DESTINATION = 4001
    private val RC_OPEN_FRAGMENT = 4002
    private val RC_LOGIN = 4003
    private val RC_SIGN_IN = 4004
    private val RC_CLOSE = 4005
    // The request codes under the names the splash state observer reads.
    @JvmField val DESTINATION_REQUEST_CODE = RC_DESTINATION
    @JvmField val OPEN_FRAGMENT_REQUEST_CODE = RC_OPEN_FRAGMENT
    @JvmField val LOGIN_REQUEST_CODE = RC_LOGIN
    @JvmField val SIGN_IN_REQUEST_CODE = RC_SIGN_IN
    @JvmField val CLOSE_REQUEST_CODE = RC_CLOSE

    lateinit var generalInfo: app.appinfo.GeneralAppInfo
    /**
     * Resolved when the activity object is constructed, before onCreate runs, so it reads
     * AppComponent directly rather than the graph used in onCreate.
     */
    @JvmField val analyticsTracker = AppComponent.get().analyticsTracker

    /**
     * Lazy, so the controller is first fetched at the navbar.attach call in onCreate.
     */
    val navbar: NavigationBarController by lazy { AppComponent.get().navigationBarController }
    lateinit var navigationBarContainer: ViewGroup

    lateinit var navigationController: PageNavigator
    /**
     * Every subscription made here is added to this container, so one clear in onDestroy disposes
     * the bus streams, the downloads, article loads and deep-link observers together.
     */
    @JvmField val disposables = io.reactivex.disposables.CompositeDisposable()

    private lateinit var oemParams: AppConfiguration.OemParams

    /**
     * Built on the first showAuthorizationRequired call and reused afterwards, so repeated calls
     * restart the same dialog instead of stacking new ones.
     */
    private var authorizationDialog: DeviceAuthorizer? = null
    /**
     * Replaced on every showInternetRequiredDialog call; only the newest dialog is kept here.
     */
    @JvmField var errorDialog: AlertDialog? = null
    /**
     * Non-null while the migration prompt is on screen; onResume relies on this to rebuild it and
     * showMigrationSignIn relies on it to avoid showing a second one.
     */
    @JvmField var migrationDialog: AlertDialog? = null

    private var appUpdateManager: InAppUpdateHelper? = null
    lateinit var viewModel: SplashViewModel

    private lateinit var viewModelProvider: ViewModelProvider.Factory
    lateinit var userProfileRepository: UserProfileRepository

    lateinit var userSettings: AppPreferences

    lateinit var appConfiguration: AppConfiguration
    private lateinit var resourceUrlDownloader: ResourceUrlDownloader
    private lateinit var deepLinking: DeepLinkHandler
    private lateinit var dataStore: DataStore

    lateinit var serviceManager: ServiceManager

    private lateinit var configManager: ConfigManager
    lateinit var myLibraryCatalog: SessionManager

    /**
     * The main content router; the navigation bar and the home screen attach to it.
     */
    private lateinit var routerFragment: RouterFragment
    /**
     * The overlay router. Its back stack takes precedence over the main router for activity
     * results and Back presses.
     */
    lateinit var dialogRouterFragment: RouterFragment
    private lateinit var navigationBar: ViewGroup

    override fun onCreate(savedInstanceState: Bundle?) {
        // All the lateinit fields below are only assigned in this branch, and the rest of onCreate
        // reads them, so it relies on the graph already holding a component here.
        val component = AppGraph.holder.getComponent()
        if (component != null) {
            // An unchecked cast: any component that is not an AppComponentImpl throws
            // ClassCastException here.
            val appComponent = component as AppComponentImpl
            viewModelProvider = appComponent.viewModelFactoryProvider.get()
            userProfileRepository = appComponent.featureProvider.get()
            userSettings = appComponent.userSettingsProvider.get()
            appConfiguration = appComponent.appConfigurationProvider.get()
            resourceUrlDownloader = appComponent.resourceUrlDownloaderProvider.get()

            // Built per activity from the configuration, the navigation controller and the session
            // manager, and used later by handleIntentDeepLink.
            deepLinking = DeepLinkHandler(
                appComponent.appConfigurationProvider.get(),
                appComponent.navigationModule.provideNavigationController(),
                appComponent.sessionManagerProvider.get()
            )

            dataStore = DataStoreFactory.provide(appComponent.dataModule)
            serviceManager = appComponent.serviceManagerProvider.get()
            configManager = appComponent.configManagerProvider.get()
            myLibraryCatalog = appComponent.sessionManagerProvider.get()
            generalInfo = appComponent.storageProvider.get()
        }

        // The dark mode is stored before setupWindow, which reads userSettings to choose the night
        // mode.
        userSettings.setThemeMode(AppPreferences.ThemeMode.DARK.ordinal)

        // Called before super.onCreate so the theme and the default night mode are set before
        // AppCompat builds the activity's views.
        setupWindow()
        super.onCreate(savedInstanceState)

        setContentView(R.layout.oem_main)

        navigationController = AppComponent.get().navigationController()
        AppComponent.get().activityResultDispatcher().attach(this)

        oemParams = appConfiguration.oemParams

        navigationBar = findViewById<View>(R.id.navigation_bar) as ViewGroup
        navigationBarContainer = findViewById<View>(R.id.navigation_bar_container) as ViewGroup

        val dialogFragmentContainerView =
            findViewById<View>(R.id.dialog_fragment_container) as FragmentContainerView
        // Resolves the RouterFragment hosted in the dialog container. After recreation this is the
        // restored instance with its previous back stack.
        dialogRouterFragment = dialogFragmentContainerView.getFragment()

        val fragmentContainerView =
            findViewById<View>(R.id.fragment_container_view) as FragmentContainerView
        routerFragment = fragmentContainerView.getFragment()

        // Only a fresh dialog router gets a start screen. A router restored after recreation keeps
        // its fragments, so this check stops a second start screen from stacking on top.
        if (!dialogRouterFragment.hasFragments()) {
            // getIdentifier returns 0 when no layout of that name exists in the package, and the
            // branch below depends on that 0.
            val layoutRes =
                resources.getIdentifier("fragment_splash_arkansas", "layout", packageName)
            val arguments = Bundle().apply { putInt("layoutId", layoutRes) }

            // If splash is enabled, the SplashFragment is used whatever the layout lookup gave. If
            // splash is disabled and the layout is missing (0), the PublicationsFragment is used.
            // If splash is disabled and the layout exists, the LaunchScreenFragment is used.
            val startFragment: BaseControllerFragment = if (appConfiguration.splashSettings.enabled) {
                SplashFragment().also { it.listener = this }
            } else if (layoutRes == 0) {
                PublicationsFragment().also { it.listener = this }
            } else {
                LaunchScreenFragment()
            }

            dialogRouterFragment.clearFragments()

            dialogRouterFragment.addFragment(
                startFragment,
                null,
                FragmentAddAlternateAction.INSTANCE
            )
        }
        navbar.attach(routerFragment, this, navigationBar)

        // Both event streams are observed on the io scheduler, mapped and then delivered on the main thread
        val ioScheduler: io.reactivex.Scheduler = io.reactivex.schedulers.Schedulers.io()
        disposables.add(
            RxBus.Companion.listen(NavigationEvent::class.java).onTerminateDetach().observeOn(ioScheduler).map(NavigationEventMapper.INSTANCE)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(MappedEventConsumer.INSTANCE)
        )
        disposables.add(
            RxBus.Companion.listen(UpdateEvent::class.java).onTerminateDetach().observeOn(ioScheduler).map(UpdateEventMapper.INSTANCE)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(UpdateEventConsumer(this, 2))
        )

        // Runs the resource download on the io scheduler. onErrorComplete turns any failure into
        // completion, so the bare subscribe() never receives an error.
        disposables.add(
            io.reactivex.Completable.create(DownloadAction(resourceUrlDownloader, true)).subscribeOn(ioScheduler).onErrorComplete()
                .subscribe()
        )

        appUpdateManager = InAppUpdateHelper(this)
        resourceUrlDownloader.download()

        // Starts device authorization on every onCreate, including recreations.
        showAuthorizationRequired()

        // Fragments restored by the system lose their listener references, so the listener is set
        // again on each restored screen of these three kinds. Newly created start screens already
        // got theirs above.
        for (fragment in dialogRouterFragment.fragments) {
            if (fragment is PublicationsFragment) {
                fragment.listener = this
            } else if (fragment is OemOnboardingFragment) {
                fragment.listener = this
            } else if (fragment is FreeTrialExpiredFragment) {
                fragment.listener = this
            }
        }
        // Scoped to the activity's viewModelStore, so the same SplashViewModel survives
        // configuration changes while the observers below are re-bound to the new activity.
        viewModel =
            ViewModelProvider(viewModelStore, viewModelProvider).get(SplashViewModel::class.java)
        viewModel.stage.observe(this, StageObserver(this, 1))
        viewModel.state.observe(this, StateObserver(this, 1))
        // Notifies the dialog router only after the view model and its observers are in place.
        dialogRouterFragment.onBecomeTopVisible()
    }

    override fun onDestroy() {
        // Disposes every stream added in onCreate and in the deep-link and article handlers.
        disposables.clear()
        appUpdateManager?.let {
            // Unregisters the update helper from its own update manager so the manager stops
            // calling into it once the activity is gone.
            it.appUpdateManager.unregisterListener(it)
        }
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // A data URI carrying a token query parameter is treated as a finished login: it is
        // dispatched as RC_LOGIN with RESULT_OK, just as a result from the login screen would be.
        if (intent?.data?.queryParameterNames?.contains("token") == true) {
            AppComponent.get().activityResultDispatcher().dispatch(RC_LOGIN, Activity.RESULT_OK, intent)
        }

        // A forced fragment is routed first, then the URI is handled as a deep link.
        handleForceOpenFragment(intent)
        handleIntentDeepLink(intent)
    }

    override fun onResume() {
        super.onResume()
        migrationDialog?.let {
            // The prompt is dismissed and the field cleared before showMigrationSignIn, because
            // that method returns early while the field is non-null.
            it.dismiss()
            migrationDialog = null
            showMigrationSignIn()
        }
        appUpdateManager?.let {
            // The update info is checked on each resume, and the listener runs on the main thread.
            it.appUpdateManager.getAppUpdateInfo().addOnSuccessListener(com.google.android.gms.tasks.TaskExecutors.MAIN_THREAD, UpdateInfoListener(it))
        }
    }

    /**
     * Applies the app's theme and the stored theme mode as the night mode before any view is
     * inflated.
     */
    private fun setupWindow() {
        applyTheme()
        androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(
            if (userSettings.isDarkTheme(this)) androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES
            else androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_NO
        )
    }

    /**
     * Called when the splash ends, and decides the next step of the launch flow.
     */
    override fun onSplashFinished() {
        val model = viewModel
        // When authorization is required but missing, the sign-up state is set with !authRequired,
        // which here is always false, so the screen cannot be skipped.
        if (model.appConfiguration.oemParams.authRequired && !model.isAuthorized()) {
            model.state.setValue(SplashState.EnabledState(!model.appConfiguration.oemParams.authRequired))
        } else if (model.userSettings.hasAccount() &&
            model.userSettings.statePrefs.getBoolean("need_show_onboarding", false)
        ) {
            model.openDestination("DESTINATION_SCREEN_HOME")
        } else {
            model.proceed()
        }
    }

    override fun onGdprAccepted() {
        val model = viewModel
        // The acceptance is persisted before any branch, so it holds even if loading fails.
        model.userSettings.statePrefs.edit().putBoolean("GdprAccepted", true).apply()
        // With services already loaded the flow moves on at once; otherwise it loads them first
        // and continues through GdprAcceptedHandler.
        if (model.hasServices()) {
            model.state.setValue(SplashState.Proceed())
        } else {
            model.load(GdprAcceptedHandler(model))
        }
    }

    override fun onOpenHome() {
        viewModel.openDestination("DESTINATION_SCREEN_HOME")
    }

    /**
     * onContinue and onDismiss both resume the flow through proceed without changing any state of
     * their own.
     */
    override fun onContinue() {
        viewModel.proceed()
    }

    override fun onSubscribe() {
        viewModel.openDestination("DESTINATION_SCREEN_LOCAL_STORE")
    }

    override fun onDismiss() {
        viewModel.proceed()
    }

    /**
     * Returns true when this activity handled the result, so the caller knows whether it still
     * needs to process it.
     */
    override fun onFragmentResult(fragment: BaseControllerFragment, resultCode: Int, data: Intent?): Boolean {
        if (fragment is OemOnboardingFragment) {
            handleFragmentResult(resultCode)
            return true
        }
        if (fragment is AuthFragment) {
            // A cancelled sign-in returns false from handleDestinationResult and is left to the
            // caller.
            return handleDestinationResult(resultCode, data)
        }
        if (fragment is FreeTrialExpiredFragment) {
            viewModel.proceed()
            return true
        }
        return false
    }

    override fun onProceedRequested() {
        viewModel.state.setValue(SplashState.Proceed())
    }

    override fun onReturnRequested() {
        viewModel.state.setValue(SplashState.Return())
    }

    /** Sign in from the splash: the login screen opens for RC_LOGIN. */
    override fun onActionClicked() {
        viewModel.state.setValue(SplashState.IdleState())
    }

    /** Try for free from the splash: the sign-up screen opens, skippable unless auth is required. */
    override fun onAction() {
        viewModel.state.setValue(SplashState.EnabledState(!viewModel.appConfiguration.oemParams.authRequired))
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val updateHelper = appUpdateManager
        // A result for the update helper's request code that is not RESULT_OK is only logged; the
        // update flow is not retried.
        if (updateHelper != null && requestCode == updateHelper.requestCode && resultCode != Activity.RESULT_OK) {
            timber.log.Timber.e("Application update flow failed with result code: $resultCode")
        }
        super.onActivityResult(requestCode, resultCode, data)

        // The result goes to one fragment: the top of the dialog router if it has any entries,
        // otherwise the top of the main router if its back stack is non-empty.
        val f = when {
            hasDialogFragments() -> dialogRouterFragment.topFragment
            routerFragment.backStackSize() > 0 -> routerFragment.topFragment
            else -> null
        }
        f?.onActivityResult(requestCode, resultCode, data)

        if (requestCode == RC_SIGN_IN) {
            // A 2 is accepted alongside RESULT_OK. Both refresh the view model.
            if (resultCode == Activity.RESULT_OK || resultCode == 2) {
                viewModel.refresh()
            }
        } else if (requestCode == RC_LOGIN) {
            if (resultCode != Activity.RESULT_CANCELED) {
                val model = viewModel
                if (model.userSettings.hasAccount()) {
                    // For example, after a successful login with needsLoading() false, the stage
                    // becomes Closed. A stage that is already Closed is never reopened. load then
                    // finishes the login through LoginCompleteHandler.
                    val stage = if (model.needsLoading()) {
                        SplashStage.Loading
                    } else {
                        SplashStage.Closed
                    }
                    if (model.stage.value != SplashStage.Closed) {
                        model.stage.setValue(stage)
                    }
                    model.load(LoginCompleteHandler(model))
                } else {
                    // A non-cancelled result without an account simply resumes the flow.
                    model.proceed()
                }
            }
        } else if (requestCode == RC_OPEN_FRAGMENT) {
            handleFragmentResult(resultCode)
        } else if (requestCode == RC_DESTINATION) {
            handleDestinationResult(resultCode, data)
        } else if (requestCode == RC_CLOSE) {
            viewModel.proceed()
        }
    }

    override fun onBackPressed() {
        // The checks run in order. First, when the publications screen is the top of the dialog
        // stack, Back goes to the system. Next, other dialog screens may consume it. Next, a main
        // stack deeper than one entry pops.
        when {
            isDialogStackTopOnly() -> super.onBackPressed()
            hasDialogFragments() && dialogRouterFragment.handleBack() -> Unit
            routerFragment.childFragmentManager.backStackEntryCount > 1 -> routerFragment.handleBack()
            // Its last screen still gets Back first: the catalogue hub pops a list of its own router.
            routerFragment.topBaseFragment?.handleBack() == true -> Unit
            else -> super.onBackPressed()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Both routers are notified so that overlay screens and content screens each get the new
        // configuration.
        applyConfigurationChanged(routerFragment, newConfig)
        applyConfigurationChanged(dialogRouterFragment, newConfig)
    }

    fun applyConfigurationChanged(
        router: RouterFragment,
        newConfig: Configuration
    ) {
        // Only BaseControllerFragment children are notified; other fragments are skipped.
        for (fragment in router.fragments) {
            (fragment as? BaseControllerFragment)?.onConfigurationChanged(newConfig)
        }
    }

    /**
     * True only when the dialog stack is non-empty and its last index holds the publications
     * screen. For example, with 3 entries and the screen at index 2 it is true. An index of -1 can
     * never match, because size - 1 is at least 0 here.
     */
    fun isDialogStackTopOnly(): Boolean {
        return dialogRouterFragment.backStackSize() > 0 &&
            findLoginFragmentIndex() == dialogRouterFragment.backStackSize() - 1
    }

    fun hasDialogFragments(): Boolean {
        return dialogRouterFragment.backStackSize() >= 1
    }

    val topDialogFragment: BaseControllerFragment?
        get() = if (hasDialogFragments()) dialogRouterFragment.topBaseFragment else null

    val appConfig: AppConfiguration
        get() = appConfiguration

    fun removeMarkedFragments() = dialogRouterFragment.removeMarkedFragments()

    /** The sign-in screen for a service without a registered user; its result comes as RC_LOGIN. */
    fun openSignIn() = navigationController.showAuthorizationFragment(routerFragment, null, RC_LOGIN)

    /** After a service switch the services are reloaded and the start path is routed again. */
    fun reloadContent() = viewModel.refresh()

    fun findLoginFragmentIndex(): Int {
        // Returns the index of the first PublicationsFragment in the dialog router, or -1 when
        // there is none.
        return dialogRouterFragment.fragments
            .indexOfFirst { fragment: Fragment -> fragment is PublicationsFragment }
    }

    fun findLoginFragment(): BaseControllerFragment? {
        val index = findLoginFragmentIndex()
        if (index != -1) {
            // The safe cast returns null instead of throwing if that entry is not a
            // BaseControllerFragment.
            return dialogRouterFragment.fragments[index] as? BaseControllerFragment
        }
        return null
    }

    fun openDefaultScreen() {
        // Home is opened only into an empty main router, so repeated calls do not stack extra home
        // screens.
        if (!routerFragment.hasFragments()) {
            navigationController.openHomeController(routerFragment)
        }
    }

    /**
     * Fetches one article by ID from the current service with the articles/GetItems call, adding
     * the OEM socialProfileId as an extra parameter. The response is mapped on the computation
     * scheduler and opened on the main thread. Errors are logged and then swallowed, so the
     * returned Completable always completes normally and carries no article value.
     */
    fun loadArticle(articleId: String): io.reactivex.Completable {
        val service: Service = serviceManager.getCurrentService()
        val params = hashMapOf("socialProfileId" to oemParams.socialProfileId)
        val request = ServiceRequest(service, "articles/GetItems")
        request.addParam("articles", articleId)
        request.addParam("pages", "")
        request.addParam("options", "1")
        request.addParam("comment", "LatestByAll")
        request.addParam("viewType", "bookmarks")
        // The map holds a single entry, so this adds just the socialProfileId parameter.
        for (key in params.keys) {
            request.addParam(key, params[key])
        }
        val response = request.execute().observeOn(io.reactivex.schedulers.Schedulers.computation())
        val mapped = response.map(ArticleResponseMapper.INSTANCE).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        val opened = mapped.doOnSuccess(ArticleOpenConsumer(this, 5))
        val logged = opened.doOnError(ErrorLogger.INSTANCE)
        return logged.ignoreElement().onErrorComplete()
    }

    fun handleIntentDeepLink(intent: Intent?) {
        if (intent == null) {
            return
        }
        val data = intent.data
        if (data == null) {
            return
        }

        val articleId = data.getQueryParameter("article_id")
        if (articleId != null) {
            disposables.add(loadArticle(articleId).subscribe())
            // Clears the stored intent once the article load has started, so later reads of the
            // activity's intent no longer see this link.
            setIntent(null)
        }

        // Runs for every URI, including ones that also carried article_id. The observer is added
        // to disposables, so it is disposed in onDestroy.
        val deepLink = deepLinking.handleDeepLink(data).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        val observer = io.reactivex.internal.observers.ConsumerSingleObserver(ResultConsumer(this, 3), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING)
        deepLink.subscribe(observer)
        disposables.add(observer)
    }

    fun handleForceOpenFragment(intent: Intent?) {
        if (intent == null) {
            return
        }
        val extras = intent.extras
        if (extras != null) {
            // A missing extra reads as the empty default, and empty or null values route nothing.
            val destination = extras.getString("forceOpenFragment", "")
            if (destination != null && destination.isNotEmpty()) {
                // Both routers are passed, so the navigation controller can place the destination
                // in either one.
                navigationController.routeIntent(
                    routerFragment,
                    dialogRouterFragment,
                    destination,
                    intent
                )
            }
        }
    }

    fun handleDestinationResult(resultCode: Int, data: Intent?): Boolean {
        // A cancel returns false without touching onboarding, so onFragmentResult leaves it to the
        // caller.
        if (resultCode == Activity.RESULT_CANCELED) {
            return false
        }
        val action = data?.getStringExtra("DESTINATION_SCREEN_KEY")
        // A result code of 2 marks onboarding as finished but cancelled; any other non-cancel
        // result finishes it normally.
        val isCancelled = resultCode == 2
        val model = viewModel
        LaunchState._instance.finishOnboarding(isCancelled)
        if (action == "DESTINATION_SCREEN_SIGN_UP") {
            // For sign-up, proceed runs first and the sign-up state is then set over it, skippable
            // only when authorization is not required.
            model.proceed()
            model.state.setValue(
                SplashState.EnabledState(
                    !model.appConfiguration.oemParams.authRequired
                )
            )
        } else {
            model.proceed()
        }

        return true
    }

    fun handleFragmentResult(resultCode: Int) {
        // A RESULT_CANCELED (0) result marks onboarding as finished and cancelled. Every result
        // code, cancelled or not, then resumes the flow.
        val isOpenFragment = resultCode == Activity.RESULT_CANCELED
        val model = viewModel
        if (isOpenFragment) {
            LaunchState._instance.finishOnboarding(true)
        }
        model.proceed()
    }

    fun showAuthorizationRequired() {
        if (authorizationDialog == null) {
            authorizationDialog = object : DeviceAuthorizer(
                this@Main,
                true
            ) {

                // Cancelling authorization finishes the whole activity before the dialog's own
                // cancel logic runs.
                override fun cancel() {
                    this@Main.finish()
                    super.cancel()
                }
            }.apply {
                cancelListener = app.core.OrderCallbackAdapter(this@Main)
                resultListener = app.handler.MultiCallbackHandler(this@Main)
                confirmListener = PaymentCallbacks(this@Main)
                title = this@Main.resources.getString(R.string.dlg_authorization_required)
            }
        }
        // Runs on every call, whether the authorizer was just built or reused.
        authorizationDialog?.startAuthorization()
    }

    fun showInternetRequiredDialog() {
        errorDialog = AlertDialog.Builder(
            this,
            R.style.Theme_Pressreader_Light_Dialog_Alert
        )
            .setTitle(R.string.error_dialog_title)
            .setMessage("You need internet for the first launch")
            .setPositiveButton(
                R.string.btn_retry,
                DialogClickHandler(this, 1)
            )
            .setNegativeButton(
                R.string.btn_cancel,
                ActivityFinishListener(this)
            )
            .create()
        // Shown right after it is built; a dialog that was already open is not dismissed first.
        errorDialog!!.show()
    }

    fun showMigrationSignIn() {
        // Only one migration prompt exists at a time; onResume clears this field before it
        // rebuilds the dialog.
        if (migrationDialog != null) {
            return
        }
        migrationDialog = AlertDialog.Builder(this)
            .setMessage(
                this.getString(
                    R.string.migration_sign_in,
                    this.appConfiguration.appName
                )
            )
            .setPositiveButton(
                R.string.sing_in,
                DialogClickListener(this, 0)
            )
            .setNegativeButton(
                R.string.btn_cancel,
                DialogActionListener(this, 1)
            )
            .show()
    }

    override fun getSecondaryFragment(): RouterFragment? {
        // The isInitialized check makes callers reaching this before onCreate assigns the router
        // get null instead of an UninitializedPropertyAccessException.
        return if (::dialogRouterFragment.isInitialized) dialogRouterFragment else null
    }

    fun close() {
        finish()
    }

    override fun getRouterFragment(): RouterFragment? {
        return if (::routerFragment.isInitialized) routerFragment else null
    }

    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results passed in here follow the same routing as results delivered by the system.
        onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        /**
         * All four constants share the value -1.
         */
        const val NO_REQUEST_CODE = -1
        const val CLASS_MARKER = NO_REQUEST_CODE
        const val DEFAULT_ID = NO_REQUEST_CODE
        @JvmField val state = NO_REQUEST_CODE
    }

    /** The app component's auto-translation repository. */
    override fun getTranslationRepository(): autotranslate.AutoTranslationRepository =
        AppComponent.get().imageLoader.autoTranslationRepository

    /** The floating hotspot button opens the hotzone's screen, the hotspot map, as its deep link does. */
    override fun onHotSpotClicked() = navigationController.navigator.openHotspotMap()
}
