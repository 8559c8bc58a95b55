/*
 * Sends each incoming event to one of two handlers, chosen by the kind fixed at construction. Kind
 * 0 hands the event to a static method on the target's class. Any other kind hands a content-cards
 * update to the fragment target.
 */
package app.callbacks;

import bo.app.g0_2;

import com.appboy.events.ContentCardsUpdatedEvent;
import com.appboy.events.IEventSubscriber;
import com.appboy.ui.AppboyContentCardsFragment;

public final class AppboySubscriber implements IEventSubscriber {
    public final int kind;
    public final Object target;

    public AppboySubscriber(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void trigger(Object obj) {
        // The target and the event are cast only here, so a mismatched pair fails with
        // ClassCastException when an event arrives, not at construction.
        switch (this.kind) {
            case 0:
                bo.app.w_2.j((bo.app.w_2) this.target, (g0_2) obj);
                return;
            default:
                AppboyContentCardsFragment.L((AppboyContentCardsFragment) this.target, (ContentCardsUpdatedEvent) obj);
                return;
        }
    }
}
