/*
 * Drives the splash screen of a publications fragment with two states. In the progress state the
 * logo, caption and both action buttons are hidden and a progress bar shows; the idle state
 * reverses this. On state save, the visibility of the sign-in button is stored, and onCreateView
 * reads it back to choose a state. The try-for-free and sign-in buttons get click listeners.
 * Activity results are passed on to listener, which gives false when no listener is set.
 */
package app.more

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import app.ui.DispatchingClickListener
import app.webviewer.BaseControllerFragment
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.newspaperview.ReadingToolClickListener

class SplashFragment : PublicationsFragment() {

    override fun showProgress() {
        view?.let {
            // If center_logo has no layoutTransition, the buttons become INVISIBLE and keep their
            // space; otherwise they become GONE.
            val isTransitionsSupported = (it.findViewById<View>(R.id.center_logo) as RelativeLayout).layoutTransition == null
            setLogoVisibility(View.INVISIBLE)
            it.findViewById<View>(R.id.caption).visibility = View.INVISIBLE
            it.findViewById<View>(R.id.splash_sign_in).visibility =
                if (isTransitionsSupported) View.INVISIBLE else View.GONE
            it.findViewById<View>(R.id.splash_try_for_free).visibility =
                if (isTransitionsSupported) View.INVISIBLE else View.GONE
            it.findViewById<View>(R.id.progressBar).visibility = View.VISIBLE
        }
    }

    override fun hideProgress() {
        view?.let {
            setLogoVisibility(View.VISIBLE)
            it.findViewById<View>(R.id.caption).visibility = View.VISIBLE
            it.findViewById<View>(R.id.splash_sign_in).visibility = View.VISIBLE
            it.findViewById<View>(R.id.splash_try_for_free).visibility = View.VISIBLE
            // The progress bar is removed from layout rather than only hidden. After that, both
            // containers' layoutTransition, which must be non-null here, get a
            // LayoutTransitionListener.
            it.findViewById<View>(R.id.progressBar).visibility = View.GONE

            (it.findViewById<View>(R.id.buttons_view) as ViewGroup).let { buttonsView ->
                buttonsView.layoutTransition.addTransitionListener(
                    LayoutTransitionListener(buttonsView)
                )
            }

            (it.findViewById<View>(R.id.center_logo) as ViewGroup).let { centerLogoView ->
                centerLogoView.layoutTransition.addTransitionListener(
                    LayoutTransitionListener(centerLogoView)
                )
            }

        }
    }

    /**
     * Any visibility other than VISIBLE also clears the drawable, and VISIBLE reloads
     * R.drawable.logo. Nothing happens when there is no view or no logo1.
     */
    fun setLogoVisibility(visibility: Int) {
        view?.findViewById<ImageView>(R.id.logo1)?.let { logo1 ->
            logo1.visibility = visibility
            if (visibility == View.VISIBLE) {
                logo1.setImageResource(R.drawable.logo)
            } else {
                logo1.setImageDrawable(null)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The progress state is chosen only when saved state exists with the flag false; a fresh
        // start goes to hideProgress.
        if (savedInstanceState != null && savedInstanceState.getBoolean(progressStateKey, false) == false) {
            showProgress()
        } else {
            hideProgress()
        }

        val view = inflater.inflate(R.layout.fragment_splash, container, false)

        (view.findViewById<View>(R.id.logo1) as ImageView).setImageDrawable(null)
        // The freshly inflated layout starts with the logo image cleared and the progress bar and
        // branding view removed from layout.
        view.findViewById<View>(R.id.progressBar).visibility = View.GONE
        view.findViewById<View>(R.id.powered_by_pressreader).visibility = View.GONE

        view.findViewById<View>(R.id.splash_try_for_free).setOnClickListener(
            ReadingToolClickListener(this, 1)
        )
        view.findViewById<View>(R.id.splash_sign_in).setOnClickListener(
            DispatchingClickListener(this, 4)
        )

        return view
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stores true when sign-in is visible, and false when it is hidden or there is no view.
        val showProgress = view?.findViewById<View>(R.id.splash_sign_in)?.visibility == View.VISIBLE

        outState.putBoolean(progressStateKey, showProgress)
        super.onSaveInstanceState(outState)
    }

    override fun onActivityResult(fragment: BaseControllerFragment, requestCode: Int, data: Intent?): Boolean {
        // Returns the listener's answer, or false when listener is null.
        return listener?.onFragmentResult(fragment, requestCode, data) ?: false
    }

    companion object {

    }
}
