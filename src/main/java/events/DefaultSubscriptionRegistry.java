/*
 * Holds one process-wide listener registry: static maps from event name to listener list and from
 * listener to priority. Every accessor returns these same mutable maps, so all callers share and
 * edit one state, with insertion order kept by LinkedHashMap.
 */
package events;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DefaultSubscriptionRegistry implements SubscriptionRegistry {

    public static final LinkedHashMap<String, List<Function1<Notification2<Object>, Unit>>> listenersByEvent;

    public static final LinkedHashMap<Function1<Notification2<Object>, Unit>, Integer> priorities;

    public static final DefaultSubscriptionRegistry INSTANCE = new DefaultSubscriptionRegistry();

    static {
        LinkedHashMap<String, List<Function1<Notification2<Object>, Unit>>> listeners = new LinkedHashMap<>();
        listenersByEvent = listeners;
        priorities = new LinkedHashMap<>();
    }

    @Override
    public Map<String, List<Function1<Notification2<Object>, Unit>>> getListenersByEvent() {
        return listenersByEvent;
    }

    @Override
    public Map<Function1<Notification2<Object>, Unit>, Integer> getListenerPriorities() {
        return priorities;
    }
}
