/*
 * A listener registered for one pending set call. It decodes every relay message and ignores those
 * with no id or a different id. On a match it removes itself and resumes the suspended caller,
 * either with an exception or with the value.
 */
package app.relay

import io.jalbetix.androidsdk.relay.ErrorModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Resumes one suspended set call when a reply with its message id arrives, then unregisters
 * itself.
 */
internal class SetPendingCall(
    private val relay: WebViewRelay,
    private val messageId: String,
    private val continuation: Continuation<Boolean?>
) : MessageListener {
    override fun onMessage(json: String) {
        val message = relay.wireValueAdapter.fromJson(json)
        if (message == null || message.id == null || message.id != messageId) {
            return
        }
        // Unregistering before resuming keeps a repeated reply with the same id from resuming the
        // continuation a second time, which would throw.
        relay.listeners.remove(this)
        if (message.type == RenderItem.HANDLER && message.name == "throw") {
            // The error value is turned back into JSON and parsed as ErrorModel, and the thrown
            // Exception carries its message.
            val exceptionData: ErrorModel = relay.moshi.adapter(ErrorModel::class.java).fromJson(relay.moshi.adapter(Any::class.java).toJson(message.value))!!
            continuation.resumeWithException(Exception(exceptionData.message))
            return
        }
        // A value that is not a Boolean resumes the caller with null instead of failing.
        continuation.resume(message.value as? Boolean)
    }
}
