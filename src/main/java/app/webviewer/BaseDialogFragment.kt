/*
 * Forms a base for the app's dialogs. It keeps a random uid and a link to a target fragment, looks
 * up routers, delivers results to a NavigationHost activity, and offers progress, alert and
 * keyboard helpers. uid and targetUid are saved with instance state and restored in
 * onViewStateRestored, while the weak target reference is not. After recreation,
 * findTargetFragment therefore falls back to searching by targetUid. Rx subscriptions added to
 * callbackRegistry are cleared in onDestroy.
 */
package app.webviewer

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

import app.dispatch2.BaseActivity
import app.di3.AppComponent
import app.navigation.PageNavigator
import app.navigation.NavigationHost
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.core.RouterFragment

import java.lang.ref.WeakReference
import java.util.UUID

abstract class BaseDialogFragment : DialogFragment() {

	/**
	 * The weak reference does not keep the target alive, and get() returns null once the target is
	 * collected.
	 */
	private var targetFragmentRef: WeakReference<Fragment>? = null
	var targetReference: WeakReference<Fragment>?
		get() = targetFragmentRef
		set(value) { targetFragmentRef = value }
	val callbackRegistry = io.reactivex.disposables.CompositeDisposable()
	private var progressDialog: ProgressDialog? = null
	var targetUid: String? = null
	/**
	 * A fresh id for each instance, replaced by the saved one when state is restored.
	 */
	var uid: String = UUID.randomUUID().toString()

	/**
	 * A null activity gives null, and an activity that is not a BaseActivity throws
	 * ClassCastException.
	 */
	val activityAsBase: BaseActivity?
		get() = activity as BaseActivity?

	val mainRouter: RouterFragment
		get() = PageNavigator.findRouterFragment(activity)!!

	/**
	 * The !! throws when no router fragment is found for the current activity.
	 */
	val dialogRouter: RouterFragment
		get() = PageNavigator.findTopRouterFragment(activity)!!

	/**
	 * -1 means no result was requested: it is returned when arguments are null or lack the key.
	 */
	val requestCode: Int
		get() = arguments?.getInt(KEY_REQUEST_FOR_RESULT, -1) ?: -1

	/**
	 * Starts at the parent, not this fragment, and returns the nearest RouterFragment ancestor, or
	 * null at the top of the chain.
	 */
	val routerFragment: RouterFragment?
		get() {
			var parentFragment: Fragment? = this
			do {
				parentFragment = parentFragment?.parentFragment
				if (parentFragment == null) break
				if (parentFragment is RouterFragment) {
					return parentFragment
				}
			} while (true)

			return null
		}

	val isFinishing: Boolean
		get() {
			val activity = activity
			return activity == null || activity.isFinishing
		}

	/**
	 * The weak reference wins when it is still alive. Otherwise the activity's top-level fragments
	 * are searched, then one level of their child fragments, matching controller fragments by
	 * instanceId and dialogs by uid. Deeper nesting is not searched.
	 */
	fun findTargetFragment(): Fragment?  {

		fun matchesFragment(it: Fragment): Boolean =
			(it is BaseControllerFragment && it.instanceId == targetUid) ||
				(it is BaseDialogFragment && it.uid == targetUid)

		val targetFragment = targetFragmentRef?.get()
		return if (targetFragment != null) {
			targetFragment
		} else {
			val activity = activity

			fun BaseDialogFragment.findFragment(): Fragment? {
				val fragments = activity?.supportFragmentManager?.getFragments() ?: return null
				fragments.firstOrNull { matchesFragment(it) }?.let { return it }

				fragments.forEach { fragment ->
					fragment.childFragmentManager.fragments.firstOrNull { matchesFragment(it) }?.let { return it }
				}
				return null
			}

			findFragment()
		}
	}

	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		targetUid?.let {
			outState.putString(KEY_TARGET_UID, it)

		}
		// uid is always saved, and targetUid only when it is set, so restore keeps any existing
		// targetUid if none was saved.
		outState.putString(KEY_UID, uid)
	}

	final override fun onViewStateRestored(savedInstanceState: Bundle?) {
		super.onViewStateRestored(savedInstanceState)
		savedInstanceState?.let {
			if (it.containsKey(KEY_UID)) {
				// A stored null falls back to a new random id.
				uid = it.getString(KEY_UID) ?: UUID.randomUUID().toString()
			}

			if (it.containsKey(KEY_TARGET_UID)) {
				targetUid = it.getString(KEY_TARGET_UID)
			}
		}
	}

	fun finishWithResult(resultCode: Int, resultData: Intent?) {
		// Running pending transactions makes the dismissal take effect before the result is
		// delivered.
		dismiss(); parentFragmentManager.executePendingTransactions()
		val requestCode = this.requestCode
		val activity = activity
		// The result is dropped when no request code was given or the activity is not a
		// NavigationHost.
		if (requestCode != -1 && activity is NavigationHost) {
			activity.handleActivityResult(
				requestCode,
				resultCode,
				resultData
			)
		}
	}

	fun finish() {
		finishWithResult(NO_RESULT_CODE, null)
	}

	override fun onDestroy() {
		// clear() disposes the subscriptions but leaves the container usable, unlike dispose().
		callbackRegistry.clear()
		super.onDestroy()
	}

	/** Draws the dialog's card background behind its root and clears the window's own. */
	fun applyBackgroundDrawable(root: View) {
		root.setBackgroundResource(R.drawable.banner_bg)
		dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
	}

	/** Dismisses the dialog at once rather than on the next frame. */
	fun dismissNow() {
		dismiss()
		parentFragmentManager.executePendingTransactions()
	}

	fun showProgress(cancelHandler: DialogInterface.OnCancelListener? = null) {
		// Same as showProgressDialog with cancelable true, and the returned dialog is discarded.
		showProgressDialog(cancelHandler)
	}

	fun hideProgressDialog() {
		progressDialog?.dismiss()
		// Nulling the field makes a repeated call a no-op.
		progressDialog = null
	}

	fun showAlertDialog(title: String?, message: String?, handler: Runnable?) {
		view?.let {
			// Nothing is shown when there is no view or the activity is finishing. The alert can
			// only be closed through its OK button.
			if (!isFinishing) {
				AlertDialog.Builder(it.context).apply {
					setTitle(title)
					setMessage(message)
					setCancelable(false)
					setPositiveButton(getString(R.string.btn_ok), DismissClickListener(handler, 0))
				}.show()
			}
		}

	}

	/**
	 * Returns early without a view. It shows the keyboard for v only when show is true and v is
	 * non-null, and otherwise hides it using this fragment's window token.
	 */
	fun showKeyboard(show: Boolean, v: View?) {
		(view?.context ?: return).getSystemService(Context.INPUT_METHOD_SERVICE).let {
			(it as InputMethodManager).run {
				if (show && v != null) {
					showSoftInput(v, 0)
				} else {
					hideSoftInputFromWindow(view?.windowToken, 0)
				}
			}
		}
	}

	fun showProgressDialog(
		cancelHandler: DialogInterface.OnCancelListener? = null,
		cancelable: Boolean = true
	): Dialog? {
		// Returns null when there is no activity. Any earlier progress dialog is dismissed first,
		// so only one is tracked in progressDialog.
		return activity?.getString(R.string.dlg_processing)?.let {
			hideProgressDialog()
			return AppComponent.getInstance().fileManager.showProgressDialog(
				requireContext(),
				it,
				false,
				null
			).apply {
				setCancelable(cancelable)
				// Touches outside never cancel it, even when cancelable is true, so only
				// back-press cancellation reaches the listener.
				setCanceledOnTouchOutside(false)
				setOnCancelListener(HideProgressOnCancelListener(this@BaseDialogFragment, cancelHandler))
				progressDialog = this
				show()
			}
		}
	}

	companion object {
		private const val KEY_REQUEST_FOR_RESULT = "requestForResult"
		private const val KEY_TARGET_UID = "base.fragment.target.uid"
		private const val KEY_UID = "base.fragment.uid"
		const val NO_RESULT_CODE = 0
	}
}
