/*
 * Holds the Appboy instance and card mapper for captioned image cards, and sets up an empty
 * starting card state plus an update subscriber bound to this manager.
 */
package app.catalog5;

import com.appboy.Appboy;
import com.appboy.models.cards.CaptionedImageCard;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.EmptyList;

import factory.CardMapper;

import app.callbacks.BrazeBannerSubscriber;

public final class AppboyCardsManager {

    public final Appboy appboy;
    public final CardMapper mapper;

    public final kotlinx.coroutines.flow.MutableStateFlow cardsFlow;

    public final kotlinx.coroutines.flow.MutableStateFlow cardsStateFlow;

    public List<CaptionedImageCard> cards;

    public BrazeBannerSubscriber updateListener;

    public AppboyCardsManager(Appboy appBoy, CardMapper mapper) {
        Intrinsics.checkNotNullParameter(appBoy, "appBoy");
        Intrinsics.checkNotNullParameter(mapper, "mapper");
        this.appboy = appBoy;
        this.mapper = mapper;
        // One empty list seeds both the state flow and the cards field, so collectors see an empty
        // list until something replaces it.
        List emptyList = EmptyList.INSTANCE;
        this.cardsFlow = (kotlinx.coroutines.flow.MutableStateFlow) kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(emptyList);
        // This field holds the very same flow object as cardsFlow, not a copy, so any value set on
        // one is seen through the other.
        this.cardsStateFlow = this.cardsFlow;
        this.cards = emptyList;
        // Created last because it receives this instance; all other fields are already assigned at
        // this point.
        this.updateListener = new BrazeBannerSubscriber(this, 1);
    }
}
