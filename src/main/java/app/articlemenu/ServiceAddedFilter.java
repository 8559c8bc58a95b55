/*
 * Predicate over network events that passes only those whose service is active. There are two
 * shared instances, for mode 0 and mode 1, and both modes apply the same test. A value that isn't
 * a NetworkEvent throws a ClassCastException.
 */
package app.articlemenu;

import io.reactivex.functions.Predicate;

import events.NetworkEvent;

public final class ServiceAddedFilter implements Predicate {

    public static final ServiceAddedFilter VISIBLE_FILTER = new ServiceAddedFilter(0);
    public static final ServiceAddedFilter SERVICE_ADDED_FILTER = new ServiceAddedFilter(1);
    public final int mode;

    public ServiceAddedFilter(int mode) {
        this.mode = mode;
    }

    @Override
    public boolean test(Object value) {
        switch (mode) {
            case 0: {
                NetworkEvent event = (NetworkEvent) value;
                return event.service.active;
            }
            default: {
                NetworkEvent event = (NetworkEvent) value;
                return event.service.active;
            }
        }
    }
}
