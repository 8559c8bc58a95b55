/*
 * Data-free BaseEvent subclass whose shared object is available as INSTANCE.
 */
package app.events;

import app.eventbase.BaseEvent;

public final class RefreshEvent extends BaseEvent {

  public static final RefreshEvent INSTANCE = new RefreshEvent();
}
