/*
 * Exposes listener lists keyed by event name and an integer priority for each listener.
 */
package events;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface SubscriptionRegistry {
    Map<String, List<Function1<Notification2<Object>, Unit>>> getListenersByEvent();

    Map<Function1<Notification2<Object>, Unit>, Integer> getListenerPriorities();
}
