/*
 * Compares page-label listeners by priority from the registry's shared map. Any listener missing
 * from it, or stored with null, gets the default priority written back, so sorting fills the map.
 */
package io.jalbetix.androidsdk.navigator

import events.SubscriptionRegistry

internal class PageLabelInfoPriorityComparator<T : Function1<List<PageLabelInfo>, Unit>>(
  private val subscriber: SubscriptionRegistry,
  private val priority: Int?,
  private val sub: Function1<List<PageLabelInfo>, Unit>,
  private val ls: List<Function1<List<PageLabelInfo>, Unit>>
) : Comparator<T> {
  override fun compare(ope1: T, ope2: T): Int {
    val priorities = subscriber.listenerPriorities as MutableMap<Any, Int?>

    // Listeners without a stored priority get the default one
    val listener1Priority: Int? = priorities[ope1] ?: priority.also { priorities[ope1] = it }
    val listener2Priority: Int? = priorities[ope2] ?: priority.also { priorities[ope2] = it }

    // Nulls sort first: with stored 2 and a null default, the unprioritized listener compares
    // below the other.
    return compareValues(listener1Priority, listener2Priority)
  }
}
