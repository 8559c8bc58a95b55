// Stand-in for com.appboy.events.IEventSubscriber (Braze/Appboy SDK, not served).
package com.appboy.events;

public interface IEventSubscriber<T> {
    void trigger(T event);
}
