/*
 * Field-free BaseEvent subclass, normally referenced through its static INSTANCE constant.
 */
package app.events;

import app.eventbase.BaseEvent;

public final class  EmptyEvent extends  BaseEvent{

	public static final  EmptyEvent INSTANCE = new EmptyEvent();
}
