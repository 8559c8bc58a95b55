/*
 * Wraps a route string. forward parses it as a URI and starts a VIEW intent restricted by
 * setPackage to this app's own activities.
 */
package app.more

import android.content.Intent
import android.net.Uri
import app.navigation.PageNavigator

/** A screen of the app that a configured menu route leads to; the route is an app link. */
data class ResourcePage(val routeId: String)

fun resourcePage(routeId: String): ResourcePage = ResourcePage(routeId)

/**
 * Opens the route's screen the way an app link from outside would be opened: the link goes to this
 * app only. Throws ActivityNotFoundException when no screen of the app takes the link.
 */
fun PageNavigator.forward(page: ResourcePage) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(page.routeId))
        .setPackage(context.packageName)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(intent)
}
