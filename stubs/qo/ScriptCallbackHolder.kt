// Stand-in for the vendor reader SDK's script-callback record (io.jalbetix.androidsdk.webview, not on
// the registry), under the name the callers use: a callback registered for one script name on one web
// view; equal when view, name and action are equal, so a holder built again removes the registered one.
package qo

import android.webkit.WebView

data class ScriptCallbackHolder(val view: WebView, val name: String, val action: (() -> Unit)?)
