/*
 * Base event about one service. service and value hold the same reference, set once in the
 * constructor, so subclasses and stream steps can read either field.
 */
package app.events;

import com.evsanor.pressreader.android.core.Service;

/**
 * Posted on the event bus about a service; subclasses tell what happened to it.
 */
public class ServiceEvent {
    public final Service service;
    /** The same service, under the name stream steps read. */
    public final Service value;

    public ServiceEvent(Service service) {
        this.service = service;
        this.value = service;
    }
}
