/*
 * Resumes a suspended relay call when the web side replies. Each incoming message is parsed and
 * ignored unless its id matches. On a match, this listener unregisters itself and turns the reply
 * into a proxy handle, an exception or a plain value.
 */
package app.relay

import io.jalbetix.androidsdk.relay.ErrorModel
import java.lang.ref.WeakReference
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class PendingCall(
    private val relay: WebViewRelay,
    private val messageId: String,
    private val continuation: Continuation<Any?>
) : MessageListener {
    override fun onMessage(json: String) {
        val message = relay.wireValueAdapter.fromJson(json)
        if (message == null || message.id == null || message.id != messageId) {
            return
        }
        // The listener is removed before resuming, so a repeated message with the same id cannot
        // resume the continuation again.
        relay.listeners.remove(this)
        if (message.type == RenderItem.HANDLER && message.name =="proxy"){
            val id = (message.value as Map<*, *>)["id"] as String
            continuation.resume(ProxyHandle(WeakReference(relay), id))
            return
        }
        if (message.type == RenderItem.HANDLER && message.name =="throw"){
            // The reply value is re-encoded to JSON and read as an ErrorModel, whose message
            // becomes the exception text.
            val exceptionData: ErrorModel =  relay.moshi.adapter(ErrorModel::class.java).fromJson(relay.moshi.adapter(Any::class.java).toJson(message.value))!!
            continuation.resumeWithException(Exception(exceptionData.message))
            return
        }
        continuation.resume(message.value)
    }
}
