/*
 * BaseEvent subclass without fields of its own, exposed as a shared INSTANCE.
 */
package app.events;

import app.eventbase.BaseEvent;

public final class ErrorEvent extends BaseEvent {

    public static final ErrorEvent INSTANCE = new ErrorEvent();
}
