/*
 * BaseEvent subclass with no fields of its own, used through the shared INSTANCE.
 */
package app.events;

import app.eventbase.BaseEvent;

public final class CancelEvent extends BaseEvent {

	public static final CancelEvent INSTANCE = new CancelEvent();
}
