/*
 * Hosts the account screen: a list fragment is the root of a menu router, and account detail
 * fragments are pushed either onto that same router or onto a separate content router, depending
 * on whether the layout has a menu container. selectService is the way details get opened. If the
 * routers are not built yet, the request waits in pendingService until onViewCreated. Refresh and
 * navigation requests clear the selection and reload the list. One back-stack listener keeps the
 * toolbar in step with both routers, and the selected service survives recreation through the
 * saved instance state.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentContainerView
import app.common.UiRunnable
import app.core.ServiceReachability
import app.di3.AppComponent
import app.events.SubscriptionList
import app.fragment.FragmentActionCallbacks
import app.navigation.NavigationBarController
import app.webviewer.BaseControllerFragment
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.core.RouterFragment
import com.evsanor.pressreader.android.core.Service
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class AccountsFragment : BaseControllerFragment(),
    ServiceReachability.ServiceListener,
    AccountsFragment2.AccountsHost,
    AccountDetailsFragment.AccountParent {

    /**
     * Detail fragments read the service they show from here; it is null while only the list is
     * shown.
     */
    override fun getCurrentService(): Service? = selectedService

    /**
     * Set in onViewCreated: true when the layout has no separate menu container, so the list and
     * the details share menuRouterFragment and contentRouter stays null.
     */
    private var isTwoPane = false
    private var selectedService: Service? = null
    private var accountListFragment: AccountsFragment2? = null
    private var toolbar: Toolbar? = null

    /**
     * Assigned in onViewCreated. selectService checks isInitialized before touching it, while the
     * other methods assume the view already exists.
     */
    lateinit var menuRouterFragment: RouterFragment
    private var contentRouter: RouterFragment? = null

    /**
     * Makes the service_id argument apply only on the first attach, not again after a later
     * re-attach.
     */
    private var firstResume = true
    /**
     * Holds a service requested before the routers existed; onViewCreated replays it and clears
     * it.
     */
    private var pendingService: Service? = null

    override val title: String get() = getString(R.string.my_account)
    override fun isDividerVisible(): Boolean = true

    /**
     * Holds the content and subscription-event subscriptions made in onAttach; it is cleared in
     * both onDestroyView and onDetach.
     */
    @JvmField val disposables = CompositeDisposable()
    private val subscriptions = SubscriptionList()

    // The content router wins while it holds fragments, otherwise the menu router is used
    val topFragment2: BaseControllerFragment?
        get() {
            val router = contentRouter
            if (router != null && router.fragmentCount > 0) {
                return router.topBaseFragment
            } else if (menuRouterFragment.fragmentCount > 0) {
                return menuRouterFragment.topBaseFragment
            }
            return null
        }

    /**
     * A service that the search component cannot find resets the screen to the list instead.
     * Selecting the service id that is already selected adds nothing, so repeated calls do not
     * stack duplicate detail screens.
     */
    override fun selectService(service: Service?) {
        if (service != null && AppComponent.get().search().findService(service.serviceId) != null) {
            // Before onViewCreated the routers do not exist, so the request is parked in
            // pendingService.
            if (!::menuRouterFragment.isInitialized) {
                pendingService = service
                return
            }
            if (selectedService == null || selectedService!!.serviceId != service.serviceId) {
                selectedService = service
                val f = AccountDetailsFragment.newInstance(service, true, true)
                // In the shared layout the details go on top of the list; otherwise they go into
                // the content router, and nothing happens if that router is null.
                if (isTwoPane) {
                    menuRouterFragment.addFragment(f)
                } else {
                    contentRouter?.addFragment(f)
                }
            }
        } else {
            onRefreshRequested()
        }
    }

    /**
     * Returns to the list. In the shared layout it pops back to the root list fragment, then
     * clears the selection and asks the list to reload.
     */
    override fun onRefreshRequested() {
        if (isFinishing) {
            return
        }
        if (isTwoPane) {
            menuRouterFragment.popToRootFragment()
        }
        selectedService = null
        accountListFragment?.reloadAccounts(true)
        accountListFragment?.reloadAccounts(true)
    }

    // Called once an account action run behind a progress dialog has finished.
    fun onProcessingFinished() = navigateToDefault()

    /**
     * When no services remain, the page controller closes the whole accounts screen; otherwise the
     * screen falls back to the refreshed list.
     */
    fun navigateToDefault() {
        if ((!AppComponent.get().search().hasServices())) {
            selectedService = null
            pageController.closeFragment(routerFragment)
        } else {
            onRefreshRequested()
        }
    }

    /**
     * Both routers share this listener: it is registered in onViewCreated and removed in
     * onDestroyView, and every attach or view destruction refreshes the toolbar.
     */
    private val routerBackListener = FragmentActionCallbacks().apply {
        viewDestroyAction = { _, _ ->
            updateToolbar()
            if (isTwoPane) {
                // In the shared layout a count of 1 after a pop means only the root list remains,
                // so no service is shown any more.
                if (menuRouterFragment.fragmentCount == 1) {
                    selectedService = null
                }
            }
        }
        attachAction = { _, _, _ ->
            updateToolbar()
        }
    }

    /**
     * Only acts in the shared layout. It shows a back arrow when more than the root list is
     * stacked (for example a count of 2 after opening one account). It titles the toolbar after
     * the top fragment, or uses the my-account string when that fragment has no title.
     */
    fun updateToolbar() {
        if (isTwoPane) {
            toolbar?.apply {
                navigationIcon = if (menuRouterFragment.fragmentCount <= 1) null else {
                    val symbol: Drawable? =
                        ResourcesCompat.getDrawable(resources, R.drawable.ic_arrow_back_white_24dp, context.theme)
                    symbol
                }
            }
            val menuTitle = topFragment2?.title
            val displayTitle =
                if (menuTitle == null || (!isTwoPane && contentRouter?.fragmentCount == 1)) {
                    getString(R.string.my_account)
                } else {
                    menuTitle
                }
            toolbar?.setTitle(displayTitle)
        }
    }

    /**
     * The work is posted through runOnUiThread; it is skipped while finishing or when there is no
     * activity.
     */
    override fun accept(services: List<Service>) {
        if (!isFinishing) {
            activity?.runOnUiThread(UiRunnable(this, 2))
        }
    }

    /**
     * Needs both a selected service and an activity. It shows a yes/no confirmation whose positive
     * button hands the activity and the service to AccountFetchClickListener.
     */
    override fun onAddAccountRequested() {
        val activity = getActivity()
        val service = selectedService
        if (service != null && activity != null) {
            AlertDialog.Builder(activity, R.style.Theme_Pressreader_Info_Dialog_Alert)
                .setTitle(R.string.delete_account_confirmation_title)
                .setMessage(R.string.delete_account_confirmation_body)
                .setPositiveButton(
                    R.string.btn_yes,
                    AccountFetchClickListener(this, activity, service)
                )
                .setNegativeButton(R.string.btn_no, DialogClickListener2(this, 0))
                .show()
        }
    }

    /**
     * The result goes first to the top fragment. For request codes 22001 and 22002 it then runs
     * the pending action of the service component. Finally every result is passed to the bookmarks
     * component.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        topFragment2?.onActivityResult(requestCode, resultCode, data)
        val androidCredentialsManager = AppComponent.get().service()
        if (requestCode == 22001 || requestCode == 22002) {
            androidCredentialsManager.runPendingAction()
        }
        AppComponent.get().bookmarks().onActivityResult(requestCode, resultCode, data)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val currentActivity = requireActivity()
        val googleAnalyticsTracker = AppComponent.get().tracker
        googleAnalyticsTracker.trackSignIn(currentActivity)

        // The subscription is added before refresh is called, so this fragment is already
        // registered when the refresh starts.
        disposables.add(AppComponent.get().content().subscribe(this))

        AppComponent.get().content().refresh()

        // Runs once per instance: a service_id argument that resolves through search opens that
        // account. The routers are not built yet when attaching, so selectService parks the
        // service in pendingService.
        if (firstResume) {
            firstResume = false
            val arguments = args
            if (arguments.containsKey("service_id")) {
                val serviceId = arguments.getLong("service_id", -1L)
                val serviceObj = AppComponent.get().search().findService(serviceId)
                if (serviceObj != null) {
                    selectService(serviceObj)
                }
            }
        }

        // Subscription events are observed on the main thread and handled by SubscriptionConsumer
        // with type 0.
        disposables.add(
            subscriptions.events.observeOn(AndroidSchedulers.mainThread()).subscribe(SubscriptionConsumer(this, 0))
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Restores the selection before the view exists, under the same key that
        // onSaveInstanceState writes.
        if (savedInstanceState != null && savedInstanceState.containsKey("selectedService")) {
            selectedService = savedInstanceState.getParcelable("selectedService")
        }
        return inflater.inflate(R.layout.accounts, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        if (toolbar != null) {
            toolbar!!.setTitle(R.string.my_account)
            // A navigation click pops the menu router through DispatchingClickListener type 1.
            toolbar!!.setNavigationOnClickListener(
                DispatchingClickListener(
                    this,
                    1
                )
            )
        }

        val menuFragment = view.findViewById<View>(R.id.fragment_menu)
        // A layout without fragment_menu gives the shared layout, where the list and the details
        // both go into fragment_container.
        isTwoPane = menuFragment == null
        if (isTwoPane) {
            menuRouterFragment =
                view.findViewById<FragmentContainerView>(R.id.fragment_container).getFragment()
        } else {
            menuRouterFragment =
                view.findViewById<FragmentContainerView>(R.id.fragment_menu).getFragment()
            contentRouter =
                view.findViewById<FragmentContainerView>(R.id.fragment_container).getFragment()
        }

        // Reuses a list fragment the router already holds, for example after recreation, so that a
        // second root is not set; only a new list gets singlePanel and becomes the root.
        if (menuRouterFragment.fragmentCount > 0) {
            accountListFragment = menuRouterFragment.fragments.get(0) as? AccountsFragment2
        }
        if (accountListFragment == null) {
            accountListFragment = AccountsFragment2().also {
                it.singlePanel = isTwoPane
                menuRouterFragment.setRootFragment(it)
            }
        }

        updateToolbar()
        // Listener registration waits until the routers are known. The pendingService replay comes
        // last, so selectService sees the initialized routers and the list root.
        menuRouterFragment.addBackStackListener(routerBackListener)
        contentRouter?.addBackStackListener(routerBackListener)
        pendingService?.let {
            pendingService = null
            selectService(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        toolbar = null
        // Clearing here stops the content and subscription events together with the view, even
        // though they were subscribed in onAttach.
        disposables.clear()
        menuRouterFragment.removeBackStackListener(routerBackListener)
        contentRouter?.removeBackStackListener(routerBackListener)
    }

    override fun onDetach() {
        super.onDetach()
        disposables.clear()
    }

    /**
     * The dialog title depends on whether the service is a device account, and the message is the
     * service title. Yes hands the fragment, the activity and the service to
     * ProgressClickListener.
     */
    override fun onAccountsChanged() {
        val activity = getActivity()
        val service = selectedService
        if (service != null && activity != null) {
            AlertDialog.Builder(activity, R.style.Theme_Pressreader_Info_Dialog_Alert).run {
                setTitle(getString(if (service.isDeviceAccount) R.string.reset_activation else R.string.sign_out))
                        .setMessage(service.title)
                        .setPositiveButton(
                            R.string.btn_yes,
                            ProgressClickListener(this@AccountsFragment, activity, service)
                        )
                setNegativeButton(R.string.btn_no, DialogClickListener(this@AccountsFragment, 0))
                show()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Marks the accounts button as active on every resume.
        navController.setActiveButton(this, NavigationBarController.NavigationButtonName.ACCOUNTS)
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        // Only a non-null selection is saved, so a missing key on restore means nothing was
        // selected.
        if (selectedService != null) {
            savedInstanceState.putParcelable("selectedService", selectedService)
        }
    }

    companion object
}
