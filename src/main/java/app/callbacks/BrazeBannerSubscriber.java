/*
 * Handles event callbacks by the kind fixed at construction. Kind 0 forwards the event to a static
 * method on the target's class. Any other kind turns a content-cards update into the card
 * manager's banner list. In that path the update's cards are filtered, stored on the manager,
 * logged as seen, mapped to banner items and published through the manager's state flow. Each step
 * reads the manager's shared fields.
 */
package app.callbacks;

import bo.app.i0_2;

import com.appboy.events.ContentCardsUpdatedEvent;
import com.appboy.events.IEventSubscriber;
import com.appboy.models.cards.CaptionedImageCard;
import com.evsanor.pressreader.android.publications.model.HubItem;

import app.catalog5.AppboyCardsManager;

import kotlinx.coroutines.flow.MutableStateFlow;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import factory.CardMapper;

public final class BrazeBannerSubscriber implements IEventSubscriber {
    public final int kind;
    public final Object target;

    public BrazeBannerSubscriber(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void trigger(Object obj) {
        switch (this.kind) {
            case 0:
                bo.app.w_2.m((bo.app.w_2) this.target, (i0_2) obj);
                return;
            default: {
                // The default branch expects a card manager as target and a
                // ContentCardsUpdatedEvent as event; any other pair throws ClassCastException.
                AppboyCardsManager appboyCardsManager = (AppboyCardsManager) this.target;
                ContentCardsUpdatedEvent contentCardsUpdatedEvent = (ContentCardsUpdatedEvent) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(appboyCardsManager, "this$0");
                Iterable allCards = contentCardsUpdatedEvent.getAllCards();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(allCards, "it.allCards");
                // Only captioned image cards are kept; cards of every other type are dropped
                // before storing, logging and mapping.
                ArrayList arrayList = new ArrayList<>();
                for (Object next : allCards) {
                    if (next instanceof CaptionedImageCard) {
                        arrayList.add(next);
                    }
                }
                // The filtered list replaces the manager's previous cards outright. An update with
                // no captioned image cards leaves an empty list.
                appboyCardsManager.cards = arrayList;
                // Each stored card logs an impression on every update it appears in, so a card
                // present in two updates is logged twice.
                for (CaptionedImageCard captionedImageCard : (ArrayList<CaptionedImageCard>) arrayList) {
                    captionedImageCard.logImpression();
                }
                MutableStateFlow cardsFlow = appboyCardsManager.cardsFlow;
                CardMapper mapper = appboyCardsManager.mapper;
                List<CaptionedImageCard> cards = appboyCardsManager.cards;
                // The mapping reads back the list just stored on the manager. It therefore sees
                // the same filtered cards, in the same order.
                Objects.requireNonNull(mapper);
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cards, "froms");
                int size = cards.size();
                ArrayList banners = new ArrayList<>(size);
                for (CaptionedImageCard captionedImageCard2 : cards) {
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(captionedImageCard2, "from");
                    // The id, title, description and image URL must be non-null; a null in any of
                    // them throws from the Kotlin check and aborts the whole update before
                    // anything is published.
                    String mId = captionedImageCard2.mId;
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(mId, "mId");
                    String mTitle = captionedImageCard2.mTitle;
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(mTitle, "mTitle");
                    String mDescription = captionedImageCard2.mDescription;
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(mDescription, "mDescription");
                    // The link URL is passed without a null check, so a card without a link still
                    // becomes a banner.
                    String mUrl = captionedImageCard2.mUrl;
                    String mImageUrl = captionedImageCard2.mImageUrl;
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(mImageUrl, "mImageUrl");
                    banners.add(new HubItem.BrazeBanner(mId, mTitle, mDescription, mUrl, mImageUrl));
                }
                // Setting the flow's value replaces the previous banner list. An empty update
                // publishes an empty list, and collectors then see no banners.
                cardsFlow.setValue(banners);
                return;
            }
        }
    }
}
