/*
 * BaseEvent subclass that declares no fields, offered as one shared INSTANCE.
 */
package app.events;

import app.eventbase.BaseEvent;

public final class  RetryEvent  extends  BaseEvent{

	public static final  RetryEvent INSTANCE = new  RetryEvent();
}
