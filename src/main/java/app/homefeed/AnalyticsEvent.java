package app.homefeed;

import analytics3.AnalyticsTracker;

import app.marker.ViewEvent;

import lq.i_2;

public interface AnalyticsEvent extends ViewEvent {
    /**
     * Stateless request marker; compare against INSTANCE, as the presenter does.
     */
    final class TokenRequestedEvent implements AnalyticsEvent {
        public static final TokenRequestedEvent INSTANCE = new TokenRequestedEvent();
    }

    /**
     * All three fields are enums compared by identity; the constructor rejects nulls, so hashCode
     * never meets one.
     */
    final class OnTrackAnalyticsEvent implements AnalyticsEvent {
        public final AnalyticsTracker.Feature card;
        public final AnalyticsTracker.PaywallAction action;
        public final AnalyticsTracker.Tab context;

        public OnTrackAnalyticsEvent(AnalyticsTracker.Feature card, AnalyticsTracker.PaywallAction action,
                                     AnalyticsTracker.Tab context) {
            i_2.f(card, "card");
            i_2.f(action, "action");
            i_2.f(context, "context");
            this.card = card;
            this.action = action;
            this.context = context;
        }

        @Override
        public final String toString() {
            return android.support.v4.media.b_2.a("OnTrackAnalyticsEvent(card=").append(card)
                    .append(", action=").append(action)
                    .append(", context=").append(context)
                    .append(')').toString();
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof OnTrackAnalyticsEvent)) return false;
            OnTrackAnalyticsEvent that = (OnTrackAnalyticsEvent) o;
            if (card != that.card) return false;
            if (action != that.action) return false;
            return context == that.context;
        }

        @Override
        public final int hashCode() {
            // Standard 31-multiplier combination in field order, consistent with equals.
            int result = card.hashCode();
            result = 31 * result + action.hashCode();
            result = 31 * result + context.hashCode();
            return result;
        }
    }
}
