/*
 * Orders string listeners by the priorities in the registry's shared map, and writes the default
 * priority into that map for any listener lacking one, so comparing also changes registry state.
 */
package io.jalbetix.androidsdk.navigator

import events.SubscriptionRegistry

internal class ExternalLinkPriorityComparator<T : Function1<String, Unit>>(
  private val subscriber: SubscriptionRegistry,
  private val priority: Int?,
  private val sub: Function1<String, Unit>,
  private val ls: List<Function1<String, Unit>>
) : Comparator<T> {
  override fun compare(ope1: T, ope2: T): Int {
    val priorities = subscriber.listenerPriorities as MutableMap<Any, Int?>

    // Listeners without a stored priority get the default one
    val listener1Priority: Int? = priorities[ope1] ?: priority.also { priorities[ope1] = it }
    val listener2Priority: Int? = priorities[ope2] ?: priority.also { priorities[ope2] = it }

    // compareValues ranks null below any number, so with a null default, 'null vs 3' yields a
    // negative result.
    return compareValues(listener1Priority, listener2Priority)
  }
}
