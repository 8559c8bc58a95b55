package app.relay

import java.lang.ref.WeakReference

/**
 * An object the page returned as a proxy: calls on it are addressed to the page's id as the port.
 */
class ProxyHandle(relayRef: WeakReference<WebViewRelay>, val id: String) :
    RelayProxy(relayRef, id, emptyList())
