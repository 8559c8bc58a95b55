// Stand-in for com.appboy.Appboy (Braze/Appboy SDK, not served). Calls are accepted and change nothing
// outside the process: events and the user's attributes stay in memory, nothing is sent, and a content
// cards refresh ends with no cards. p(appboy) is the SDK's flush of its pending events.
package com.appboy;

import android.content.Context;

import com.appboy.events.ContentCardsUpdatedEvent;
import com.appboy.events.IEventSubscriber;
import com.appboy.models.outgoing.AppboyProperties;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Appboy {
    private static final int MAX_PENDING = 100;
    private static Appboy instance;

    private final List<IEventSubscriber> cardSubscribers = new CopyOnWriteArrayList<>();
    private final List<String> pendingEvents = new ArrayList<>();
    private AppboyUser currentUser = new AppboyUser(null);
    private String pushToken;
    private String advertisingId;
    private boolean limitAdTracking;

    private Appboy() {
    }

    public static synchronized Appboy getInstance(Context context) {
        if (instance == null) {
            instance = new Appboy();
        }
        return instance;
    }

    /** Flushes the pending events: with no server they are dropped. */
    public static void p(Appboy appboy) {
        synchronized (appboy.pendingEvents) {
            appboy.pendingEvents.clear();
        }
    }

    public synchronized AppboyUser getCurrentUser() {
        return currentUser;
    }

    public synchronized void changeUser(String userId) {
        if (userId == null || userId.isEmpty() || userId.equals(currentUser.getUserId())) {
            return;
        }
        currentUser = new AppboyUser(userId);
    }

    public void logCustomEvent(String eventName, AppboyProperties properties) {
        if (eventName == null || eventName.trim().isEmpty()) {
            return;
        }
        // The SDK sends logged events to its servers. Here they stay in memory, capped at 100 with
        // the oldest dropped, until p clears them.
        synchronized (pendingEvents) {
            if (pendingEvents.size() == MAX_PENDING) {
                pendingEvents.remove(0);
            }
            pendingEvents.add(properties == null ? eventName : eventName + " " + properties);
        }
    }

    public synchronized void registerAppboyPushMessages(String token) {
        this.pushToken = token;
    }

    public synchronized void setGoogleAdvertisingId(String googleAdvertisingId, boolean limitAdTrackingEnabled) {
        this.advertisingId = googleAdvertisingId;
        this.limitAdTracking = limitAdTrackingEnabled;
    }

    public void subscribeToContentCardsUpdates(IEventSubscriber subscriber) {
        if (subscriber != null && !cardSubscribers.contains(subscriber)) {
            cardSubscribers.add(subscriber);
        }
    }

    public void removeSingleSubscription(IEventSubscriber subscriber, Class<?> eventClass) {
        if (eventClass == ContentCardsUpdatedEvent.class) {
            cardSubscribers.remove(subscriber);
        }
    }

    /** Refreshes the content cards: no card arrives, so subscribers get an update with none. */
    public void requestContentCardsRefresh(boolean fromOfflineStorage) {
        // The SDK fetches cards from its servers and notifies subscribers later. Here they are
        // triggered at once, on the calling thread, with no cards.
        ContentCardsUpdatedEvent event = new ContentCardsUpdatedEvent(new ArrayList<>(), currentUser.getUserId(), fromOfflineStorage);
        for (IEventSubscriber subscriber : cardSubscribers) {
            subscriber.trigger(event);
        }
    }
}
