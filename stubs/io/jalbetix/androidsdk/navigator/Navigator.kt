// Stand-in for the vendor reader SDK's navigator (io.jalbetix.androidsdk.navigator.Navigator, not on
// the registry), with the members the SDK's own files call: the page's JS navigator it drives, the
// style sheets and Moshi it opens a publication with, and the handlers it sets on the JS navigator.
// Each handler posts the page's event, with its data, to the listeners of that event in the SDK's
// subscription registry.
package io.jalbetix.androidsdk.navigator

import app.relay.RelayProxy
import com.squareup.moshi.Moshi
import events.DefaultSubscriptionRegistry
import events.Notification2
import events.SubscriptionRegistry

class Navigator(
  val moshi: Moshi = Moshi.Builder().build(),
  val customStyleSheetPaths: Array<String> = emptyArray(),
  private val subscriptions: SubscriptionRegistry = DefaultSubscriptionRegistry.INSTANCE
) {
  lateinit var jsNavigator: RelayProxy

  fun onLocationChangedHandler(navigator: Navigator): (Any?) -> Unit = { navigator.post("locationChanged", it) }

  fun onSelectionChangingHandler(navigator: Navigator): (Any?) -> Unit = { navigator.post("selectionChanging", it) }

  fun onViewportTappedHandler(navigator: Navigator): (Any?) -> Unit = { navigator.post("viewportTapped", it) }

  fun onHighlightSelectedHandler(navigator: Navigator): (Any?) -> Unit = { navigator.post("highlightSelected", it) }

  fun onSelectionChangedHandler(navigator: Navigator): (Any?) -> Unit = { navigator.post("selectionChanged", it) }

  fun onPinchHandler(navigator: Navigator): (Any?) -> Unit = { navigator.post("pinch", it) }

  fun onExternalLinkClickedHandler(navigator: Navigator): (Any?) -> Unit = { navigator.post("externalLinkClicked", it) }

  fun onContentIsLoadingHandler(navigator: Navigator): (Any?) -> Unit = { navigator.post("contentIsLoading", it) }

  fun onPageLabelInfoChangedHandler(navigator: Navigator): (Any?) -> Unit = { navigator.post("pageLabelInfoChanged", it) }

  fun onViewportResizeStartHandler(navigator: Navigator): (Any?) -> Unit = { navigator.post("viewportResizeStart", it) }

  fun onViewportResizedHandler(navigator: Navigator): (Any?) -> Unit = { navigator.post("viewportResized", it) }

  fun onViewportResizeStartImmediateHandler(navigator: Navigator): (Any?) -> Unit =
    { navigator.post("viewportResizeStartImmediate", it) }

  /** Hands the event to a copy of its listeners, so a listener may unsubscribe while it runs. */
  private fun post(eventName: String, data: Any?) {
    val listeners = subscriptions.listenersByEvent[eventName]?.toList() ?: return
    val notification = Notification2<Any>(data, eventName)
    listeners.forEach { it(notification) }
  }
}
