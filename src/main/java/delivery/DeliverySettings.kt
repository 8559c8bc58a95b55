/*
 * Thin wrapper that passes every argument to SubscriptionManager.removeSubscriptionAsync and turns
 * its callback into a boolean.
 */
package delivery

import com.evsanor.pressreader.android.core.Service
import subscriptions.SubscriptionManager

/** The delivery (auto-download) order of a title on a service. */
object DeliverySettings {
  /**
   * Removes the title's current order (with its supplements when [removeSupplements]) and, when
   * [autoDownload] is set, places a new one that includes supplements when [withSupplements].
   * [onResult] runs on the main thread with whether the server took the change.
   */
  @JvmStatic
  fun update(
    cid: String,
    removeSupplements: Boolean,
    autoDownload: Boolean,
    withSupplements: Boolean,
    service: Service?,
    onResult: (Boolean) -> Unit,
  ) {
    SubscriptionManager.removeSubscriptionAsync(cid, removeSupplements, autoDownload, withSupplements, service,
      object : SubscriptionManager.SubscriptionCallback {
        // Success maps to true and any failure maps to false. The failure message is dropped here,
        // so callers of update cannot show it.
        override fun onSuccess() = onResult(true)

        override fun onFailure(message: String) = onResult(false)
      })
  }
}
