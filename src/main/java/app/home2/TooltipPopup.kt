/*
 * The overlay asks collectItems what to show: the library manager filters the list against the
 * subscribe tip, the tip is dropped unless the switch is on screen, and renderItems then sets the
 * tip text.
 */
package app.home2

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.evsanor.magnoliabn2.android.R
import dialog.OverlayDialog

/**
 * One-time tip on the order screen about the subscribe switch; shown while the switch is on
 * screen and not yet dismissed once.
 */
class TooltipPopup(activity: Activity?, val fragment: PageListFragment, view: View) :
    OverlayDialog(activity, view) {

    override fun collectItems(list: MutableList<String>) {
        fragment.libraryManager.filterTips(list, arrayOf(TIP_SUBSCRIBE))
        // != true also covers a null switch.
        if (fragment.subscribeSwitch?.isShown != true) {
            list.remove(TIP_SUBSCRIBE)
        }
    }

    override fun renderItems(view: View, list: MutableList<String>) {
        (view as? TextView)?.setText(R.string.tips_order_subscribe)
    }

    override fun canShow(): Boolean = fragment.isAdded && super.canShow()

    companion object {
        const val TIP_SUBSCRIBE = "order_subscribe_tip"
    }
}
