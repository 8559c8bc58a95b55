/*
 * Inflates a launch layout whose resource id comes from the "layoutId" argument. When all four
 * expected views are present, it shrinks the branding view to 90% on tablets and registers a
 * pre-draw listener built from the gradient background and both logos.
 */
package app.more

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.util.DeviceUtils
import app.webviewer.BaseControllerFragment
import com.evsanor.magnoliabn2.android.R

class LaunchScreenFragment : BaseControllerFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(args.getInt("layoutId"), container, false)

        val based = view.findViewById<View>(R.id.powered_by_pressreader)
        val one = view!!.findViewById<View>(R.id.logo)
        val two = view.findViewById<View>(R.id.logo2)
        val poweredBased = view.findViewById<View>(R.id.gradient_background)

        // If any of the four views is missing, both the tablet scaling and the pre-draw listener
        // are skipped.
        if (based != null && one != null && two != null && poweredBased != null) {
            if (DeviceUtils.isTablet()) {
                based.scaleX = 0.9f
                based.scaleY = 0.9f
            }

            val observer = view.viewTreeObserver

            val l = PreDrawListener(poweredBased, one, two)

            observer.addOnPreDrawListener(l)
        }

        return view
    }

    companion object {
    }
}
