/*
 * A JavaScript-enabled WebView that sends page events to the given FlowWebViewClient. It sets
 * document.title through scripts posted to the main thread and replaces every text-selection
 * action mode with a SelectionActionMode. It also stores pinch and tap listener lambdas. The
 * companion removes a named script callback from the client's handler after resetting the title to
 * the view's label.
 */
package io.jalbetix.androidsdk.webview

import android.content.Context
import android.os.Build
import android.os.Handler
import android.view.ActionMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import l2.FilterFragment
import qo.FlowWebViewClient
import qo.ScriptCallbackHolder
import qo.SelectionActionMode

class WebView(context: Context, private val webViewClient: FlowWebViewClient) :
    android.webkit.WebView(context) {

    private var pinchGestureListener: ((String, Double) -> Unit)? = null
    private var tapGestureListener: ((x: Float, y: Float) -> Unit)? = null

    /**
     * Defaults to the simple class name; unregisterScriptCallback restores the title to this
     * value.
     */
    internal var label = WebView::class.simpleName

    init {
        val density = resources.displayMetrics.density
        settings.javaScriptEnabled = true
        setWebViewClient(webViewClient)
        // Because evaluateJavascript posts to the main looper, this script runs after the
        // constructor returns.
        setTitle(label)
    }


    fun setTitle(title: String?) {
        // The title is placed between double quotes by a string template, so a null title becomes
        // the text null.
        evaluateJavascript("document.title=\"$title\"")
    }

    /**
     * The caller's callback is ignored and SelectionActionMode always takes its place.
     */
    override fun startActionMode(callback: ActionMode.Callback?): ActionMode {
        return super.startActionMode(SelectionActionMode())
    }

    override fun startActionMode(callback: ActionMode.Callback?, type: Int): ActionMode {
        return super.startActionMode(SelectionActionMode(), type)
    }

    // Runs the script on the main thread and then calls the optional action.
    fun evaluateJavascript(script: String, action: (() -> Unit)? = null) {
        // Posting through a main-looper Handler lets callers use any thread, and even on the main
        // thread the script waits for a later loop pass.
        val handler = Handler(context.mainLooper)
        handler.post(Runnable {
            // Before KitKat the script runs through a javascript: URL, and the action fires right
            // after loadUrl instead of after the script completes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                super.evaluateJavascript(script) {
                    action?.invoke()
                }
            } else {
                this.loadUrl("javascript:$script")
                action?.invoke()
            }
        })
    }

    fun setPinchGestureListener(listener: (scale: String, lastScale: Double) -> Unit) {
        pinchGestureListener = listener
    }

    fun setTapGestureListener(listener: (x: Float, y: Float) -> Unit) {
        tapGestureListener = listener
    }

    companion object {

        private val cache = HashMap<String, HashMap<String, FilterFragment.Entry>>()

        fun unregisterScriptCallback(view: WebView, name: String, action: (() -> Unit)? = null) {
            view.setTitle(view.label)
            // The launch queues the action on the main dispatcher, so the removal below happens
            // first.
            GlobalScope.launch(Dispatchers.Main) {
                action?.invoke()
            }
            view.webViewClient.scriptHandler.scriptCallbacks.remove(ScriptCallbackHolder(view, name, action))
        }

    }

}
