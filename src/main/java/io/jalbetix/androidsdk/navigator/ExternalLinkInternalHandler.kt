/*
 * Adapts a URL callback into a notification listener, skipping notifications without data.
 */
package io.jalbetix.androidsdk.navigator

import events.Notification2

internal fun externalLinkInternalHandler(
  url: (String) -> Unit
): (Notification2<String>) -> Unit = { notification ->
  notification.data?.let { a -> url(a) }
}
