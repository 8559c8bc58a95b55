/*
 * Creates the JS-side navigator through the relay proxy, stores it on the Navigator, configures
 * it, wires native handlers into its event slots and finally asks it to open the publication from
 * JSON. A creation failure is reported, logged and passed to the callback, which ends setup. A
 * style sheet failure is only reported. Exceptions from the later calls are not caught here and
 * leave without calling the callback.
 */
package io.jalbetix.androidsdk.navigator

import android.util.Log

import app.relay.RelayProxy as Proxy

import reporting.ErrorReporter

import io.jalbetix.androidsdk.publication.Locator

import calls.NavigatorCall

internal suspend fun openPublicationSetup(
  js: Proxy,
  callback: (Exception?) -> Unit,
  navigator: Navigator,
  locator: Locator?,
  viewSettings: ViewSettings?,
  json: String
) {
  val jsNavigator: Proxy =
    try {
      // The cast is inside the try, so a non-proxy result is handled like any other creation
      // failure.
      js.get("navigator", "createNavigatorForNative").apply(arrayOf("body")) as Proxy
    } catch (e: Exception) {
      ErrorReporter.report(NavigatorCall.createNavigatorForNative, e)
      Log.e("Navigator", NavigatorError.errorDescription(e).message.toString())
      callback(e)
      return
    }

  // Assigned only after creation succeeded, so an early return leaves the previous value in place.
  navigator.jsNavigator = jsNavigator

  // A failure here is reported but does not stop opening the publication
  try {
    jsNavigator.get("setCustomStyleSheetPaths").apply(arrayOf(navigator.customStyleSheetPaths))
  } catch (e: Exception) {
    ErrorReporter.report(NavigatorCall.setCustomStyleSheetPaths, e)
  }

  jsNavigator
    .get("setContentModuleBase")
    .apply(arrayOf("https://loader.example/Runtime/WebView/node_modules/@reader/content/dist"))
  jsNavigator
    .get("setReadiumCssBase")
    .apply(arrayOf("https://loader.example/Runtime/WebView/readium-css"))

  // Each handler is built from the navigator and stored as the value of the named JS property,
  // letting JS events reach native code.
  jsNavigator
    .get("onLocationChanged")
    .setValue(navigator.onLocationChangedHandler(navigator = navigator))
  jsNavigator
    .get("onSelectionChanging")
    .setValue(navigator.onSelectionChangingHandler(navigator = navigator))
  jsNavigator
    .get("onViewportTapped")
    .setValue(navigator.onViewportTappedHandler(navigator = navigator))
  jsNavigator
    .get("onHighlightSelected")
    .setValue(navigator.onHighlightSelectedHandler(navigator = navigator))
  jsNavigator
    .get("onSelectionChanged")
    .setValue(navigator.onSelectionChangedHandler(navigator = navigator))
  jsNavigator.get("onPinch").setValue(navigator.onPinchHandler(navigator = navigator))
  jsNavigator
    .get("onExternalLinkClicked")
    .setValue(navigator.onExternalLinkClickedHandler(navigator = navigator))
  jsNavigator
    .get("onContentIsLoading")
    .setValue(navigator.onContentIsLoadingHandler(navigator = navigator))
  jsNavigator
    .get("onPageLabelInfoChanged")
    .setValue(navigator.onPageLabelInfoChangedHandler(navigator = navigator))

  jsNavigator
    .get("onViewportResizeStart")
    .setValue(navigator.onViewportResizeStartHandler(navigator = navigator))
  jsNavigator
    .get("onViewportResized")
    .setValue(navigator.onViewportResizedHandler(navigator = navigator))
  jsNavigator
    .get("onViewportResizeStartImmediate")
    .setValue(navigator.onViewportResizeStartImmediateHandler(navigator = navigator))

  // Open publication
  val openPublicationOptions = OpenPublicationOptions(locator, viewSettings)
  // Locator and view settings may each be null; they are serialized with the navigator's Moshi
  // adapter and sent as the third argument.
  val adapter = navigator.moshi.adapter(OpenPublicationOptions::class.java)
  val jsonString = adapter.toJson(openPublicationOptions)
  jsNavigator
    .get("openPublicationFromJSON")
    .apply(
      arrayOf(
        json,
        "",
        jsonString
      ))
  // Reached only if every call above finished without throwing.
  callback(null)
}
