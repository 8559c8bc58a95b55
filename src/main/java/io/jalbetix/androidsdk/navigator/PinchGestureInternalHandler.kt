/*
 * Adapts a pinch listener taking a string and number pair into a notification listener that skips
 * null data.
 */
package io.jalbetix.androidsdk.navigator

import events.Notification2

internal fun pinchGestureInternalHandler(
  listener: (Pair<String, Double>) -> Unit
): (Notification2<Pair<String, Double>>) -> Unit = { notification ->
  notification.data?.let { a ->
    listener(a)
  }
}
