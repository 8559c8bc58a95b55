// Stand-in for the vendor reader SDK's web view client (io.jalbetix.androidsdk.webview, not on the
// registry), under the name the callers use: a plain WebViewClient whose scriptHandler keeps the
// script callbacks registered on its web view.
package qo

import android.webkit.WebViewClient

class FlowWebViewClient : WebViewClient() {
  val scriptHandler = ScriptHandler()

  class ScriptHandler {
    val scriptCallbacks: MutableSet<ScriptCallbackHolder> = LinkedHashSet()
  }
}
