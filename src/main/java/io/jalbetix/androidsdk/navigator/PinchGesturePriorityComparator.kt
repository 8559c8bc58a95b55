/*
 * Sorts pinch listeners by priorities held in the registry's shared map. Missing or null entries
 * are filled with the default priority during the comparison itself.
 */
package io.jalbetix.androidsdk.navigator

import events.SubscriptionRegistry

internal class PinchGesturePriorityComparator<T : Function1<Pair<String, Double>, Unit>>(
  private val subscriber: SubscriptionRegistry,
  private val priority: Int?,
  private val sub:  Function1<Pair<String, Double>, Unit>,
  private val ls: List<Function1<Pair<String, Double>, Unit>>
) : Comparator<T> {
  override fun compare(ope1: T, ope2: T): Int {
    val priorities = subscriber.listenerPriorities as MutableMap<Any, Int?>

    // Listeners without a stored priority get the default one
    val listener1Priority: Int? = priorities[ope1] ?: priority.also { priorities[ope1] = it }
    val listener2Priority: Int? = priorities[ope2] ?: priority.also { priorities[ope2] = it }

    // compareValues treats null as smallest, so 1 vs 4 gives negative, and null vs 1 also gives
    // negative.
    return compareValues(listener1Priority, listener2Priority)
  }
}
