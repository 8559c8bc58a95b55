/*
 * Routes LiveData emissions to screen-specific UI reactions. An integer type given at construction
 * picks the handler, and each handler casts both the observed value and the target to the types it
 * expects. Type 0 toggles a progress dialog, 1 reacts to splash stages on the main activity, and 2
 * handles a loaded publication on a collection screen. Type 3 dispatches payment actions on the
 * account screen, and any other value refreshes search suggestions on the publications hub. The
 * observer keeps no state beyond the target and the type.
 */
package subscriptions2

import android.app.AlertDialog
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.account.AccountFragment
import app.account.ClearListAction
import app.account.ConfirmCallback
import app.account.ReloadThenRunAction
import app.account.ServiceInvoker
import app.catalog3.Publication
import app.catalog3.SearchItem as SearchSuggestionItem
import app.core.Result
import app.di3.AppComponent
import app.feed.TapAction
import app.hub3.PublicationsHubFragment
import app.more.CancelListener
import app.more.PublicationsFragment
import app.more.ViewClickListener
import app.navigation.NavigationBarController
import app.payment3.PaymentAction
import app.publications2.SearchSuggestionsUpdater
import app.ui.LoadingStatusBinder as StatusBinder
import app.ui.binding2.SearchViewBinding
import app.util.ConfirmDialogs
import app.util.DeviceUtils
import app.util.RecyclerPositions
import app.util.ServiceDialogs
import views.ViewExtensions
import app.webviewer.BaseControllerFragment
import app.webviewer.BaseDialogFragment
import collections.CollectionFragment
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.oem.Main
import com.evsanor.pressreader.android.view.LoadingStatusView
import splash.SplashStage

/**
 * Because target is typed as Any, nothing checks at compile time that it matches type; a
 * mismatched pair throws ClassCastException when the first value arrives.
 */
internal class EventObserver(
    private val target: Any,
    private val type: Int
) : Observer<Any?> {
    /**
     * Casts to generic types such as Result<Publication> cannot check the element type at runtime,
     * hence the suppression; a wrong element type surfaces only where the contents are used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(data: Any?) {
        when (type) {
            // Type 0: a null value is treated like false, so the dialog is hidden.
            0 -> {
                val showProgressDialog = data as Boolean?
                val that: BaseControllerFragment = target as BaseControllerFragment
                if (showProgressDialog == true) {
                    that.showProgressDialog(null)
                } else {
                    that.hideProgressDialog()
                }
            }
            1 -> {
                // Type 1: splash stage changes, applied to the main activity.
                val stage = data as SplashStage?
                val that = target as Main
                when (stage) {
                    // Loading, Authorization and GDPR act only when the topmost dialog is a
                    // PublicationsFragment; otherwise the as? cast yields null and nothing
                    // happens.
                    SplashStage.Loading -> {
                        (that.topDialogFragment as? PublicationsFragment)?.showLoading()
                    }
                    SplashStage.Authorization -> {
                        (that.topDialogFragment as? PublicationsFragment)?.showAuthorization()
                    }
                    SplashStage.GDPR -> {
                        (that.topDialogFragment as? PublicationsFragment)?.let { fragment ->
                            val ctx = fragment.view?.context
                            // Inflated with a null parent, so the view is not attached anywhere
                            // until it is handed to the dialog below.
                            val view = LayoutInflater.from(ctx).inflate(
                                R.layout.gdpr_consent_dialog,
                                null
                            )
                            (view.findViewById<View>(R.id.consent_dialog_content) as TextView)
                                .apply {
                                    // LinkMovementMethod makes the links in the HTML text respond
                                    // to taps; without it they render but do nothing.
                                    movementMethod = LinkMovementMethod.getInstance()
                                    text = Html.fromHtml(fragment.getString(R.string.gdpr_banner_content))
                                }
                            // show() builds and displays the dialog and returns it, so the OK
                            // listener below can be given the dialog instance.
                            val dialog = AlertDialog.Builder(fragment.view?.context)
                                .setTitle(null)
                                .setView(view)
                                .setOnCancelListener(CancelListener(fragment))
                                .show()
                            // The OK handler is attached after show() because ViewClickListener
                            // takes the dialog; cancelling goes through CancelListener instead.
                            view.findViewById<View>(R.id.consent_dialog_ok)
                                .setOnClickListener(
                                    ViewClickListener(
                                        fragment,
                                        dialog,
                                        0
                                    )
                                )
                        }
                    }
                    // Closed: sets the navigation bar's visibility, prunes the dialog stack, then
                    // handles any deep link in the activity's intent.
                    SplashStage.Closed -> {
                        val navigationBarController: NavigationBarController = that.navbar
                        if (navigationBarController.isNavigationEnabled) {
                            that.navigationBarContainer.isVisible = true
                        } else {
                            // With navigation disabled the container is gone, and the fragment
                            // container's bottom margin is zeroed so no gap is left below the
                            // content.
                            that.navigationBarContainer.isGone = true
                            (that.findViewById<View>(R.id.fragment_container_view)
                                .layoutParams as ViewGroup.MarginLayoutParams)
                                .bottomMargin = 0
                        }
                        val topFragments = ArrayList<Fragment>()
                        // The count check keeps the index in range; for example, a count of 3
                        // reads index 2.
                        if (that.dialogRouterFragment.fragmentCount > 0) {
                            val fragments: List<Fragment> = that.dialogRouterFragment.fragments
                            val fragment = fragments[that.dialogRouterFragment.fragmentCount - 1]
                            if (fragment is BaseDialogFragment) {
                                topFragments.add(fragment)
                            }
                        }
                        // Marked fragments are removed first; then either only the top fragment is
                        // popped or the whole stack is cleared, depending on isDialogStackTopOnly.
                        that.removeMarkedFragments()
                        if (that.isDialogStackTopOnly()) {

                            that.dialogRouterFragment.popFragment()
                        } else {
                            that.dialogRouterFragment.clearFragments()
                        }
                        // Runs after the stack is pruned, so anything the deep link opens is added
                        // to the resulting stack.
                        that.handleIntentDeepLink(that.intent)
                    }
                    else -> {

                    }
                }
            }
            // Type 2: a null result, or a result without data, is ignored.
            2 -> {
                val result = data as Result<Publication>?
                val that = target as CollectionFragment
                result?.data?.let { link ->
                    if (that.viewModel.collection?.title.isNullOrEmpty()) {
                        that.toolbar?.findViewById<TextView>(R.id.toolbar_title)?.let { text ->
                            TapAction.handleTap(
                                that.subscription,
                                link,
                                text
                            )
                        }
                    }
                }
            }
            3 -> {
                // Type 3: payment actions on the account screen; a null event or an unlisted
                // subtype falls to the empty else branch.
                val event = data as PaymentAction?
                val that = target as AccountFragment
                when (event) {

                    is PaymentAction.OpenPaymentConfirmation -> {
                        that.dialogRouter
                    }
                    is PaymentAction.OpenScreen -> {
                        // The registration and authorization screens are opened through the
                        // settings store, which receives the event's arguments and request code
                        // unchanged.
                        when (event.screen) {
                            PaymentAction.Screen.RegisterAccount -> {
                                AppComponent.instance.settingsStore.showRegistration(
                                    that.dialogRouter,
                                    event.args,
                                    event.requestCode
                                )
                            }
                            PaymentAction.Screen.AuthorizeAccount -> {
                                AppComponent.instance.settingsStore.showAuthorizationFragment(
                                    that.dialogRouter,
                                    event.args,
                                    event.requestCode
                                )
                            }
                            PaymentAction.Screen.Confirmation -> {
                                val store = AppComponent.instance.settingsStore
                                val router = that.dialogRouter
                                var args = event.args
                                val requestCode = event.requestCode
                                // -1 means no result is requested. Any other code is stored under
                                // requestForResult, creating a Bundle when none was passed; for
                                // example, code 5 with null args gives a new Bundle holding 5.
                                if (requestCode != -1) {
                                    if (args == null) {
                                        args = Bundle()
                                    }
                                    args.putInt("requestForResult", requestCode)
                                }
                                val fragment =
                                    store.fragmentFactory.createDialogFragment(args)
                                // Tablets show the fragment as a dialog on the router's child
                                // fragment manager, and phones add it as a child fragment; a null
                                // router skips both.
                                if (DeviceUtils.isTablet()) {
                                    router?.childFragmentManager?.apply {
                                        fragment.show(this, "AuthorizationFragment")
                                    }
                                } else {
                                    router?.addChildFragment(fragment)
                                }
                            }
                        }
                    }
                    is PaymentAction.OpenAvailableNewspaper -> {
                        // Open and download need the hosting base activity; when it is null the
                        // action is dropped.
                        that.activityAsBase?.let {
                            RecyclerPositions.openAvailableNewspaper(event, it)
                        }
                    }
                    is PaymentAction.DownloadAvailableNewspaper -> {
                        that.activityAsBase?.let {
                            RecyclerPositions.downloadAvailableNewspaper(event, it)
                        }
                    }
                    is PaymentAction.StartOrder -> {
                        that.activityAsBase?.let { baseActivity ->
                            if (that.issueOpener == null) {
                                that.issueOpener = AppComponent.instance.createPresenter(baseActivity)
                            }
                            that.issueOpener?.apply {
                                readerCallback = ConfirmCallback(event, that)
                                RecyclerPositions.startOrder(event, this)
                            }
                        }
                    }
                    is PaymentAction.Finish -> {
                        // Finish carries only a code; null is passed as the second argument.
                        that.handleFinish(event.code, null)
                    }
                    is PaymentAction.SelectService -> {
                        with(that) {
                            // Both dialog branches check isFinishing first, so no dialog is shown
                            // on a screen that is closing.
                            if (!isFinishing) {
                                ServiceDialogs.showServiceSelection(
                                    requireActivity(),
                                    event.allServices,
                                    ServiceInvoker(event)
                                )
                            }
                        }
                    }
                    is PaymentAction.ShowNetworkError -> {
                        with(that) {
                            if (!isFinishing) {
                                // The confirm dialog receives two actions, both bound to this
                                // screen; only the first also receives the event.
                                ConfirmDialogs.show(
                                    requireActivity(),
                                    ReloadThenRunAction(this, event),
                                    ClearListAction(this)
                                )
                            }
                        }
                    }
                    else -> {

                    }

                }
            }
            else -> {
                // Other types: search results on the publications hub. The handler never reads the
                // observed value and uses the view model's current listResult instead.
                val result = data as Result<*>?
                val that = target as PublicationsHubFragment
                val view = that.view
                val lr = that.viewModel.listResult.value
                // Nothing runs if the fragment has no view or no list result has been loaded yet.
                if (view != null && lr != null) {
                    StatusBinder.bind(
                        lr,
                        view.findViewById<LoadingStatusView>(R.id.search_loading_status_view),
                        null
                    )

                    // Returns from onChanged when the result has no data, but only after the
                    // loading status has already been bound.
                    val data: List<SearchSuggestionItem> = lr.data ?: return
                    // Casts the fragment's binding to SearchViewBinding; any other binding type
                    // throws here.
                    val suggestionsView = (that.binding as SearchViewBinding).suggestionsView
                    // The suggestions update is posted to the view's message queue rather than run
                    // immediately.
                    ViewExtensions.post(
                        suggestionsView,
                        SearchSuggestionsUpdater(
                            suggestionsView,
                            data
                        )
                    )

                }
            }
        }
    }
}
