/*
 * Base fragment for controllers hosted by router fragments. Each instance carries a string id that
 * survives recreation, and links to a target controller are stored as ids and resolved through a
 * router, so they still work after state restore. finish and popBackStack hand this fragment back
 * to its router and, when the arguments hold a requestCode, report the result to a NavigationHost
 * activity; finishWithTargetController first offers the result to a custom target. The class also
 * tracks a single progress dialog, shows alert dialogs, hides and shows the keyboard, creates view
 * models on its own store, and clears its subscriptions when the view is destroyed.
 */
package app.webviewer

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.reactivex.disposables.CompositeDisposable
import app.di3.AppComponent
import app.dispatch2.BaseActivity
import app.documents.listeners.DocumentDialogListener
import app.navigation.NavigationBarController
import app.navigation.NavigationHost
import app.navigation.PageNavigator
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.core.RouterFragment
import java.util.UUID

/**
 * Base class for controller fragments.
 */

abstract class BaseControllerFragment (args: Bundle? = null) : Fragment() {

    companion object {
        /**
         * Bundle keys that onSaveInstanceState writes and onCreate and onViewCreated read back.
         */
        private const val KEY_INSTANCE_ID = "Controller.instanceId"
        private const val KEY_TARGET_INSTANCE_ID = "Controller.target.instanceId"

        /**
         * Dismisses the dialog and runs provided [r] runnable if it's not null.
         */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun dismissAndRun(r: Runnable?, di: DialogInterface, i: Int) {
            // The dialog is dismissed before the runnable runs; with a null runnable the call only
            // dismisses.
            di.dismiss()
            r?.run()
        }
    }

    /**
     * Used for activity results delivery
     */
    private var resultIntent: Intent? = null
    /**
     * Starts as RESULT_CANCELED; finish and popBackStack overwrite both result fields before
     * delivering them.
     */
    private var resultCode = Activity.RESULT_CANCELED

    /**
     * Replaced by the saved id in onCreate, so a recreated fragment keeps the identity that
     * routers and targets look it up by.
     */
    var instanceId = UUID.randomUUID().toString()

    /**
     * Kept in saved state, so targetBaseFragment can be found again by id after recreation, when
     * the direct reference is null.
     */
    private var targetInstanceId: String? = null
    /**
     * The getter returns the direct reference when there is one; otherwise it looks up
     * targetInstanceId in the nearest router, and yields null if there is no router or no match.
     * Setting null clears both the reference and the id.
     */
    var targetBaseFragment: BaseControllerFragment? = null
        get() = if (field != null) {
             field
        } else {
            targetInstanceId?.let { id ->
                routerFragment?.findFragmentByInstanceId(id)
            }
        }
        set(value) {
            targetInstanceId = value?.instanceId
            field = value
        }

    // Instance id of a custom target controller that receives the result
    // in finishWithTargetController; it is looked up in the main router.
    private var customTargetInstanceId: String? = null

    open val topFragment : Fragment
        get() = this

    /**
     * Hosts of other controllers override this to expose the controller shown on top;
     * PopupControllerFragment returns its child.
     */
    open val topBaseFragment : BaseControllerFragment?
        get() = this

    open val title: String?
        get() = null

    /**
     * Holds this fragment's Rx subscriptions. onDestroyView clears it, which disposes them, and
     * the container can still take new ones.
     */
    val subscription = CompositeDisposable()

    /**
     * Only one progress dialog is tracked at a time; showDialog hides the previous one before
     * storing the new one.
     */
    private var progressDialog: Dialog? = null

    /**
     * Never null: with no arguments each read returns a new empty Bundle, so writes to it are not
     * kept.
     */
    val args: Bundle
        get() = arguments ?: Bundle()

    val pageController: PageNavigator
        get() = AppComponent.instance.settingsStore

    /**
     * Walks up the parentFragment chain from the direct parent and returns the first
     * RouterFragment. For example, with this → A → Router it checks A, then Router, and returns
     * Router. It is null when no ancestor is a router.
     */
    val routerFragment: RouterFragment?
        get() = parentFragment.let { fragment ->
            var parentFragment: Fragment? = fragment
            var currentFragment: Fragment = this
            while (parentFragment != null) {
                if (parentFragment is RouterFragment) {
                    return parentFragment
                }
                currentFragment = parentFragment
                parentFragment = currentFragment.parentFragment
            }
            null
        }

    val navController: NavigationBarController
        get() = AppComponent.instance.navBarController

    /**
     * -1 means the arguments have no requestForResult entry; only other values make finish and
     * popBackStack call the activity.
     */
    val requestCode: Int
        get() = args.getInt("requestForResult", -1)

    /**
     * The cast is nullable, so this yields null when detached but throws if the attached activity
     * is not a NavigationHost.
     */
    val activityAsMain: NavigationHost?
        get() = activity as NavigationHost?

    val activityAsBase: BaseActivity?
        get() = activity as BaseActivity?

    /**
     * Returns the main router fragment.
     */
    val mainRouter: RouterFragment?
        get() = PageNavigator.findRouterFragment(activity)

    /**
     * Returns the dialog router fragment.
     */
    val dialogRouter: RouterFragment?
        get() = PageNavigator.findTopRouterFragment(activity)

    init {
        // Constructor arguments become the fragment arguments only when they are non-null.
        args?.let { arguments = it }
    }

    open fun onNavigateUp() {}

    /**
     * @return True if handled.
     */
    open fun handleBack(): Boolean {
        // By default the back press is not consumed.
        return false
    }

    open fun onBecomeTopVisible() {}

    fun finish() {
        // Finishes with RESULT_CANCELED and no data.
        finish(Activity.RESULT_CANCELED, null)
    }

    /**
     * Removes this instance from its router and, if a request code was set and the current
     * activity implements NavigationHost, delivers the result to the activity.
     * @param resultCode
     * @param resultIntent
     */
    fun finish(
        resultCode: Int,
        resultIntent: Intent?
    ) {
        // The result is stored first. Removal from the router is requested before the activity is
        // told, and requestCode is read from the arguments afterwards.
        this.resultCode = resultCode
        this.resultIntent = resultIntent
        routerFragment?.removeFragment(this)

        val activity = activity
        if (requestCode != -1
            && activity is NavigationHost
        ) {
            activity.handleActivityResult(requestCode, resultCode, this.resultIntent)
        }
    }

    /**
     * Delivers the result like finish, but pops whatever fragment is on top of the router instead
     * of removing this instance by name.
     */
    fun popBackStack(resultCode: Int, resultIntent: Intent?) {
        this.resultCode = resultCode
        this.resultIntent = resultIntent
        routerFragment?.popFragment()

        val activity = activity
        if (requestCode != -1
            && activity is NavigationHost
        ) {
            activity.handleActivityResult(requestCode, resultCode, this.resultIntent)
        }
    }

    /**
     * Returns the custom target controller if one was set and is found in the main router,
     * otherwise the target base fragment.
     */
    private fun <T> getCustomTargetController(): BaseControllerFragment? {
        // The custom id is looked up in the main router, not the nearest one. If it is unset or
        // not found, targetBaseFragment is used.
        return customTargetInstanceId?.let { id ->
            mainRouter?.findFragmentByInstanceId(id)
        } ?: targetBaseFragment
    }

    /**
     * Stores the instance id of [fragment] as the custom target controller.
     */
    fun setCustomTargetController(fragment: BaseControllerFragment) {
        // Only the id is kept, so the target can be found again after recreation through the saved
        // state.
        customTargetInstanceId = fragment.instanceId
    }

    /**
     * Delivers the result to the custom target controller if it is an [ActivityResultHandler];
     * calls [finish] when there is no such handler or it did not handle the result.
     *
     * @return true if the target controller handled the result
     */
    fun finishWithTargetController(resultCode: Int, intent: Intent? = null): Boolean {
        // If the target is an ActivityResultHandler that returns true, this fragment is not
        // finished here and true is returned. With no target, a target of another type, or a false
        // answer, finish runs with the same result and false is returned.
        var result = false
        getCustomTargetController<Fragment>().also {
            if (it is ActivityResultHandler)
                result = it.onActivityResult(this, resultCode, intent)
            if (!result)
                finish(resultCode, intent)
        }
        return result
    }

    open fun showProgressDialog(
        onCancelListener: DialogInterface.OnCancelListener? = null,
        cancelable: Boolean = true
    ): Dialog? {
        // Returns null without showing anything when the fragment is detached.
        val activity = activity ?: return null
        return showDialog(
            activity.getString(R.string.dlg_processing),
            true,
            cancelable,
            false,
            onCancelListener
        )
    }

    open fun showDialog(
        message: String,
        indeterminate: Boolean,
        cancelable: Boolean,
        canceledOnTouchOutside: Boolean,
        onCancelListener: DialogInterface.OnCancelListener?
    ): Dialog {
        hideProgressDialog()
        // The dialog comes from the file manager; the cancel and touch-outside flags are applied
        // after it is made.
        val dialog = AppComponent.instance.fileManager.showProgressDialog(
            requireContext(), message, false, null
        ).apply {
            setCanceledOnTouchOutside(canceledOnTouchOutside)
            setCancelable(cancelable)
            // progressDialog is cleared before the caller's listener runs, so a dialog the
            // listener shows is not dismissed right after.
            setOnCancelListener { di ->
                hideProgressDialog()
                onCancelListener?.onCancel(di)
            }
        }
        progressDialog = dialog
        dialog.show()
        return dialog
    }

    /**
     * Does nothing when no dialog is tracked.
     */
    open fun hideProgressDialog() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    /**
     * Also true when detached, so a missing activity counts as finishing.
     */
    val isFinishing: Boolean
        get() {
            val activity = activity
            return activity == null || activity.isFinishing
        }

    fun showErrorAlertDialog(res: Int){
        showErrorAlertDialog(getString(res), null)
    }

    fun showErrorAlertDialog(msg: String) {
        showAlertDialog(getString(R.string.error_dialog_title), msg, null)
    }

    fun showErrorAlertDialog(msg: String, runnable: Runnable?) {
        showAlertDialog(getString(R.string.error_dialog_title), msg, runnable)
    }

    fun showAlertDialog(title: String, msg: String, runnable: Runnable? = null) {
        // Skipped when finishing or before the view exists, because the builder uses the view's
        // context.
        if (!isFinishing && view != null) {
            AlertDialog.Builder(requireView().context).apply {
                setTitle(title)
                setMessage(msg)
                // The dialog cannot be canceled, so it closes only through OK, which goes to
                // DocumentDialogListener with the runnable.
                setCancelable(false)
                setPositiveButton(
                    getString(R.string.btn_ok),
                    DocumentDialogListener(runnable, 1)
                )
                create().show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Ids are restored before super.onCreate. A saved instanceId replaces the random one, and
        // missing keys leave the two target ids null.
        savedInstanceState?.let { bundle ->
            customTargetInstanceId = bundle.getString("customTargetInstanceId")
            bundle.getString(KEY_INSTANCE_ID)?.let { instanceId = it }
            targetInstanceId = bundle.getString(KEY_TARGET_INSTANCE_ID)
        }
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // State is restored in onCreate and again here, so instanceId and the target ids keep
        // their saved values even when state is saved before the view is created.
        customTargetInstanceId = savedInstanceState?.getString("customTargetInstanceId")
        savedInstanceState?.let { bundle ->
            bundle.getString(KEY_INSTANCE_ID)?.let {
                instanceId = it
            }
        }
        targetInstanceId = savedInstanceState?.getString(KEY_TARGET_INSTANCE_ID)
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * All three ids are written after the superclass state; a null id is saved as null and
     * restored as null.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("customTargetInstanceId", customTargetInstanceId)
        outState.putString(KEY_INSTANCE_ID, instanceId)
        outState.putString(KEY_TARGET_INSTANCE_ID, targetInstanceId)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposes every subscription added so far when the view goes away.
        subscription.clear()
    }

    /**
     * The keyboard is shown only when visible is true and a focused view is given; every other
     * combination hides it from this fragment's window. Returns quietly when there is no view.
     */
    fun showKeyboard(visible: Boolean, focusedView: View? = null) {
        val view = view ?: return
        val imm = (view.context ?: return).getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (visible && focusedView != null) {
            imm.showSoftInput(focusedView, 0)
        } else {
            imm.hideSoftInputFromWindow(
                requireView().windowToken,
                0
            )
        }
    }

    /**
     * Uses the activity's service and the caller's token rather than this fragment's view, and
     * returns when the token is null.
     */
    fun hideKeyboard(windowToken: IBinder?) {
        windowToken ?: return
        activity?.getSystemService(Context.INPUT_METHOD_SERVICE)?.let {
            val inputMethodManager = it as? InputMethodManager ?: return
            inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
        }
    }

    /**
     * View models are scoped to this fragment's own store, so repeated calls with the same type
     * return the same instance for this fragment.
     */
    inline fun <reified T : ViewModel> createViewModel(): T {
        return ViewModelProvider(
            viewModelStore,
            ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
        ).get(T::class.java)
    }

    inline fun <reified T : ViewModel> createViewModel(factory: ViewModelProvider.AndroidViewModelFactory): T {
        return ViewModelProvider(viewModelStore, factory).get(T::class.java)
    }

    inline fun <reified T : ViewModel> createViewModel(factory: ViewModelProvider.Factory): T {
        return ViewModelProvider(viewModelStore, factory).get(T::class.java)
    }

    /**
     * Returns an empty string when detached instead of throwing.
     */
    fun getStringNotNull(resId: Int): String {
        return activity?.getString(resId) ?: ""
    }

    /**
     * Returns 0 when the view or id is missing, and also before layout, when the height has not
     * been measured yet.
     */
    fun getViewHeightSafe(viewId: Int): Int {
        return view?.findViewById<View>(viewId)?.height ?: 0
    }

    fun getHeightPaddingsSafe(viewId: Int): Int {
        // Returns top plus bottom padding, for example 8 + 12 = 20, or 0 when the view or id is
        // missing.
        return view?.findViewById<View>(viewId)?.let { v -> v.paddingBottom + v.paddingTop } ?: 0
    }

}
