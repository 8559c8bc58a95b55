/*
 * Reads the status field of a StatusEvent; ServiceReachability passes this accessor into the
 * filter on its status-event stream.
 */
package app.core;

import app.events.StatusEvent;

public final class ServiceFieldAccessor extends kotlin.jvm.internal.PropertyReference1 {
    public static final ServiceFieldAccessor INSTANCE = new ServiceFieldAccessor();

    @Override
    public final Object get(Object obj) {
        return ((StatusEvent) obj).status;
    }
}
