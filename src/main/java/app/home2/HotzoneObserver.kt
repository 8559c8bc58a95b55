/*
 * Every status report is handled alike: the pair is not read, the view model first takes the
 * services-changed event and then refreshes its hotzone data.
 */
package app.home2

import android.util.Pair
import app.hotspot.HotspotManager
import app.hotzone.HotzoneStatus

/**
 * Follows the hotzone status for the order screen: a changed status may change the reachable
 * services and so what the selected issue offers.
 */
class HotzoneObserver(private val viewModel: IssueOrderViewModel) : HotspotManager.StatusObserver {
  override fun accept(status: Pair<HotzoneStatus, Boolean>) {
    viewModel.setAction(IssueOrderEvent.ServicesChanged)
    viewModel.updateHotzone()
  }
}
