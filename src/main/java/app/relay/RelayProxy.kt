/*
 * Gives Kotlin code a handle to a value at a path on the web side of a WebViewRelay. get extends
 * the path. setValue and apply each suspend, register a listener under a fresh UUID, post a SET or
 * APPLY message, and resume when the matching reply arrives. Functions and proxy objects are
 * recorded in the relay's maps so the page can call back into them. The relay is held weakly, and
 * both calls return null once it is gone.
 */
package app.relay

import io.jalbetix.androidsdk.relay.Message
import io.jalbetix.androidsdk.relay.WireValue
import java.lang.ref.WeakReference
import java.util.UUID
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine

open class RelayProxy(
        private val relayRef: WeakReference<WebViewRelay>,
        private val port: String?,
        private val path: List<String>
) {
    /**
     * Builds a new proxy and leaves this one unchanged; for example, path [a] with get("b", "c")
     * gives [a, b, c].
     */
    fun get(vararg keys: String) = RelayProxy(relayRef, port, path + keys)

    internal suspend fun <T> setValue(value: T): Boolean? {
        val relay = relayRef.get() ?: return null
        val path = this.path
        val port = this.port
        return suspendCoroutine<Boolean?> {
            val id = UUID.randomUUID().toString()
            var jsonValue: Any? = value
            if (value is ProxyObject<*>) {
                relay.pathToProxy[path] = value
                relay.idToPath[value.id] = path
            } else if (value is Function<*>) {
                val proxy = ProxyObject(value)
                relay.pathToProxy[path] = proxy
                relay.idToPath[(proxy).id] = path
                jsonValue = proxy
            }

            // Add pending call to listeners, before broadcasting the message.
            relay.listeners.add(SetPendingCall(relay, id, it))
            val message = Message(
                    id,
                    BaseEffect.SET,
                    path, relay.toWireValue(jsonValue)
            )
            relay.postMessage(message, port)
        }
    }

    internal suspend fun apply(args: Array<out Any?>): Any? {
        val relay = relayRef.get() ?: return null
        val path = this.path
        val argList = args.asList()
        val port = this.port
        val id = UUID.randomUUID().toString()

        return suspendCoroutine(fun(it: Continuation<Any?>) {
            // Add pending call to listeners, before broadcasting the message.
            relay.listeners.add(PendingCall(relay, id, it))
            val message = Message(
                    id,
                    BaseEffect.APPLY,
                    path, null, argList.map {
                // Proxy arguments are sent by id and kept in idToProxy so calls from the page can
                // reach them.
                if (it is ProxyObject<*>) {
                    relay.idToProxy[it.id] = it
                    WireValue(
                            null,
                            RenderItem.HANDLER,
                            hashMapOf("id" to it.id),
                            "proxy"
                    )
                } else relay.toWireValue(it)
            })
            relay.postMessage(message, port)
        })
    }
}
