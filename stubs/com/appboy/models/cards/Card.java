// Stand-in for com.appboy.models.cards.Card (Braze/Appboy SDK, not served): a content card; mId is
// its id. Impressions and clicks are recorded on the card only.
package com.appboy.models.cards;

public class Card {
    public final String mId;
    private boolean viewed;
    private boolean clicked;

    public Card(String id) {
        this.mId = id;
    }

    public boolean logImpression() {
        viewed = true;
        return true;
    }

    public boolean logClick() {
        clicked = true;
        return true;
    }
}
