/*
 * Holds the optional listener and maps showLoading and showAuthorization onto showProgress and
 * hideProgress. Those do nothing here and are meant to be overridden. Activity results given to
 * this fragment are forwarded to the listener; with no listener set they count as unhandled
 * (false).
 */
package app.more

import android.content.Intent
import app.webviewer.ActivityResultHandler
import app.webviewer.BaseControllerFragment

/**
 * Base of the start screens shown in the dialog router; reports the splash flow to [listener].
 */
open class PublicationsFragment : BaseControllerFragment(), ActivityResultHandler {

    @JvmField var listener: Listener? = null

    protected val progressStateKey = "progress_state"

    open fun showProgress() {}

    open fun hideProgress() {}

    fun showLoading() = showProgress()

    fun showAuthorization() = hideProgress()

    /**
     * The Elvis fallback makes a missing listener report false, so the caller can treat the result
     * as not consumed.
     */
    override fun onActivityResult(fragment: BaseControllerFragment, requestCode: Int, data: Intent?): Boolean {
        return listener?.onFragmentResult(fragment, requestCode, data) ?: false
    }

    interface Listener {

        fun onSplashFinished()

        fun onGdprAccepted()

        fun onFragmentResult(fragment: BaseControllerFragment, resultCode: Int, data: Intent?): Boolean

        fun onProceedRequested()

        fun onReturnRequested()

        /** The sign-in button of the splash. */
        fun onActionClicked()

        /** The try-for-free button of the splash. */
        fun onAction()
    }
}
