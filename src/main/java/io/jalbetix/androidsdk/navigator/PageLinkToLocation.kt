/*
 * Asks the JS navigator to resolve a link object to a locator and stores it in the shared
 * reference. A non-Locator result stores null. On an exception, the call is reported and the
 * reference keeps its value.
 */
package io.jalbetix.androidsdk.navigator

import reporting.ErrorReporter

import io.jalbetix.androidsdk.publication.Locator

import kotlin.jvm.internal.Ref

import calls.NavigatorCall

import org.json.JSONObject

internal suspend fun pageLinkToLocation(
  newLocator: Ref.ObjectRef<Locator?>,
  navigator: Navigator,
  linkObject: JSONObject
) {
  try {
    newLocator.element =
      navigator.jsNavigator.get("pageLinkToLocation").apply(arrayOf(linkObject)) as? Locator
  } catch (e: Exception) {
    ErrorReporter.report(NavigatorCall.pageLinkToLocation, e)
  }
}
