/*
 * A stateless RxJava consumer, shared through INSTANCE, that takes the content of each navigation
 * event and writes a debug line for finished ones.
 */
package com.evsanor.pressreader.android.newspaperview;

import app.editing.NavigationEvent;
import io.reactivex.functions.Consumer;
import logging.Logger;

/**
 * Main-thread end of the main activity's navigation events from the bus: takes each event's
 * one-shot content, so it is handled once, and logs where it leads.
 */
public final class MappedEventConsumer implements Consumer<NavigationEvent> {
    public static final MappedEventConsumer INSTANCE = new MappedEventConsumer();

    private MappedEventConsumer() {
    }

    @Override
    public void accept(NavigationEvent event) {
        // takeContent runs before the type check, so every event's content is taken. Only a Finish
        // whose content was still present gets logged.
        if (event.takeContent() != null && event instanceof NavigationEvent.Finish) {
            Logger.d("Navigation finished: " + ((NavigationEvent.Finish) event).getDestination());
        }
    }
}
