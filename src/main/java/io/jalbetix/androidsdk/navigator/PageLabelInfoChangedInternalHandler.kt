/*
 * Adapts a page-label listener into a notification listener, ignoring notifications whose data is
 * null.
 */
package io.jalbetix.androidsdk.navigator

import events.Notification2

internal fun pageLabelInfoChangedInternalHandler(handler: (List<PageLabelInfo>) -> Unit): (Notification2<List<PageLabelInfo>>) ->
Unit = { notification ->
  notification.data?.let { a -> handler(a) }
}
