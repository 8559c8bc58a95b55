/*
 * Opens the newspaper catalogue on the host activity's secondary fragment, with
 * FilterFactory.createAllFilter(), when a touch on the view lifts.
 */
package app.hub3

import android.view.MotionEvent
import android.view.View
import app.catalog3.FilterFactory
import app.navigation.NavigationHost

class HomeTouchListener(private val fragment: PublicationsFragment) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        fragment.run {
            if (event.action == MotionEvent.ACTION_UP) {
                pageController.openNewspaperCatalog(
                    (activity as NavigationHost).getSecondaryFragment(),
                    FilterFactory.createAllFilter(), false
                )
            }
        }

        // True for every action, DOWN included, so the later UP is delivered to this listener.
        return true
    }
}
