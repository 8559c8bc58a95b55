/*
 * Connects a WebView to Kotlin through JSON messages. Outgoing messages are serialized with Moshi
 * and run as script on the main looper, while incoming ones arrive through a JavaScript interface.
 * Each incoming message goes first to any proxy registered under its port id, then to every
 * listener, which is how pending calls get their replies. A background coroutine drains a
 * reference queue and deletes the map entries of cleared proxies.
 */
package app.relay

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.squareup.moshi.Moshi
import io.jalbetix.androidsdk.relay.Message
import io.jalbetix.androidsdk.relay.MessageTypeAdapter
import io.jalbetix.androidsdk.relay.WireValue
import io.jalbetix.androidsdk.relay.WireValueTypeAdapter
import java.lang.ref.ReferenceQueue
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WebViewRelay(
        private val webView: WebView
) : CoroutineScope {
    private val scope = CoroutineScope(Dispatchers.Default)
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext
    /**
     * This is a concurrent queue because callers add listeners while the JavaScript bridge thread
     * iterates it, and a matched PendingCall removes itself mid-iteration.
     */
    internal val listeners = ConcurrentLinkedQueue<MessageListener>()

    private val refQueue = ReferenceQueue<ProxyObject<*>?>()
    /**
     * idToPath and pathToProxy together resolve an id to a proxy set at a path, while idToProxy
     * holds proxies sent as call arguments.
     */
    internal val idToPath = HashMap<String, List<String>>()
    internal val pathToProxy = HashMap<List<String>, ProxyObject<*>>()
    internal val idToProxy = HashMap<String, ProxyObject<*>>()
    internal val moshi = Moshi.Builder()
            .add(MessageTypeAdapter())
            .add(WireValueTypeAdapter())
            .build()

    private val messageAdapter = moshi.adapter(Message::class.java)
    internal val wireValueAdapter = moshi.adapter(WireValue::class.java)

    init {
        webView.addJavascriptInterface(JsBridge(), "JalbeTix_Core_WebviewRelay_imports")
        // Blocks on the reference queue and handles every cleared proxy reference on the main thread.
        launch {
            while(true) {
                // Blocks this Default-dispatcher thread until a proxy reference is cleared; the
                // loop has no exit.
                val ref = refQueue.remove()

                ref as KeyedReference<*>
                webView.context.mainLooper.run {
                    Handler(this).post {
                        // The key is the proxy id, so its path entry, the proxy stored at that
                        // path and any argument proxy with that id are all removed.
                        val id = ref.key
                        idToPath.remove(id)?.let { pathToProxy.remove(it) }
                        idToProxy.remove(id)
                    }
                }
            }
        }
    }

    private fun invokeProxy(json: String, proxy: ProxyObject<*>) {
        val message = messageAdapter.fromJson(json)
        when (message?.type) {
            BaseEffect.APPLY -> {
                if (proxy.target == null){
                    return
                }
                val args = message.argumentList!!.map { it.value }
                // The target needs an invoke method with one Object parameter per argument; for
                // example, two arguments look up invoke(Object, Object). getMethod throws if no
                // such method exists, and each argument's wire value is passed unwrapped.
                val method = proxy.target.javaClass.getMethod("invoke", *Array(args.size) { _ -> Any::class.java })
                method.invoke(proxy.target, *args.toTypedArray())
            }
            else -> TODO("not implemented")
        }
    }

    internal fun toWireValue(value: Any?): WireValue {
        // Proxies travel as a handler reference that carries only their id, and any other value is
        // wrapped as raw.
        if (value is ProxyObject<*>) {
            val id: HashMap<String, Any?> = hashMapOf("id" to value.id)
            return WireValue(
                    null,
                    RenderItem.HANDLER,
                    id,
                    "proxy"
            )
        }
        return WireValue(
                null,
                RenderItem.RAW,
                value
        )
    }

    internal fun postMessage(message: Message, port: String?) {
        val json = messageAdapter.toJson(message)
        // The JSON is inlined as the script argument, and a non-null port is appended as a quoted
        // second argument.
        val sendToId =
                "JalbeTix_Core_WebviewRelay_exports.postMessageWithOptionalPort($json)"
        val withPort =
                "JalbeTix_Core_WebviewRelay_exports.postMessageWithOptionalPort($json,'$port')"
        evaluateJs(
                if (port != null) withPort else sendToId
        )
    }

    fun evaluateJs(js: String) {
        // The script is posted to the main looper because WebView calls belong on the UI thread.
        webView.context.mainLooper.run {
            Handler(this).post {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    if (Looper.getMainLooper() === Looper.myLooper()) {
                        webView.evaluateJavascript(js, null)
                    } else {
                        run { webView.loadUrl("javascript:$js") }
                    }
                } else {
                    webView.loadUrl("javascript:$js")
                }
            }
        }
    }

    inner class JsBridge {
        @JavascriptInterface
        fun postMessageWithOptionalPort(json: String, id: String?) {
            if (id != null) {
                val path = idToPath[id]
                val proxyIP = path?.let { pathToProxy[it] }
                if (proxyIP != null) {
                    invokeProxy(json, proxyIP)

                }
                val proxyID = idToProxy[id]
                if (proxyID != null) {
                    invokeProxy(json, proxyID)

                }
            }
            // Every message reaches every listener, and each listener parses it and ignores
            // messages with another id.
            listeners.forEach {
                it.onMessage(json)
            }
        }
    }
}
