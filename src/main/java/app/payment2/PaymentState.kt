/*
 * Immutable state for a payment flow: payment data starts as Result.Loading, the other fields
 * start null, and changes are made by copying.
 */
package app.payment2

import android.graphics.Bitmap
import app.core.BaseDefaults
import app.core.Result
import app.payment3.ContentType
import app.payment3.PaymentData

data class PaymentState(

    val paymentData: Result<PaymentData> = Result.Loading(),

    val paymentContentType: ContentType? = null,

    val singleIssueThumbnail: Bitmap? = null,

    val actionState: BaseDefaults? = null
    ) : app.marker.Marker {

    /**
     * The companion function delegates here, exposing the same copy as a static method to Java
     * callers.
     */
    fun withActionState(actionState: BaseDefaults?): PaymentState = copy(actionState = actionState)

    companion object {
        /** The state with only the action state replaced. */
        @JvmStatic
        fun withActionState(state: PaymentState, actionState: BaseDefaults?): PaymentState = state.withActionState(actionState)
    }
}
