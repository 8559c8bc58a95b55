// Stand-in for com.appboy.events.ContentCardsUpdatedEvent (Braze/Appboy SDK, not served): the content
// cards after a refresh (none arrive from the stand-in).
package com.appboy.events;

import com.appboy.models.cards.Card;

import java.util.ArrayList;
import java.util.List;

public final class ContentCardsUpdatedEvent {
    private final List<Card> cards;
    private final String userId;
    private final boolean fromOfflineStorage;

    public ContentCardsUpdatedEvent(List<Card> cards, String userId, boolean fromOfflineStorage) {
        this.cards = cards;
        this.userId = userId;
        this.fromOfflineStorage = fromOfflineStorage;
    }

    public List<Card> getAllCards() {
        return new ArrayList<>(cards);
    }
}
