/*
 * BaseEvent subclass carrying no data of its own, reached through its INSTANCE constant.
 */
package app.events;

import app.eventbase.BaseEvent;

public final class ReadyEvent  extends BaseEvent{

	public static final  ReadyEvent INSTANCE = new ReadyEvent();
}
