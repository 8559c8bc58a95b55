/*
 * Defines the two view events the home feed view sends to its presenter's handleAction.
 * TokenRequestedEvent is a shared singleton that asks for a token. OnTrackAnalyticsEvent carries a
 * card, an action and a context, which are passed on to the premium prompt tracker.
 */
package app.homefeed;

import analytics3.AnalyticsTracker;

import app.marker.ViewEvent;

import kotlin.jvm.internal.Intrinsics;

public interface AnalyticsEvent extends ViewEvent {
    final class TokenRequestedEvent implements AnalyticsEvent {
        /**
         * handleAction matches this event with equals, which here is Object identity, so only this
         * shared instance starts a token request.
         */
        public static final TokenRequestedEvent INSTANCE = new TokenRequestedEvent();
    }

    final class OnTrackAnalyticsEvent implements AnalyticsEvent {
        public final AnalyticsTracker.Feature2 card;
        public final AnalyticsTracker.PaywallAction action;
        public final AnalyticsTracker.Tab context;

        public OnTrackAnalyticsEvent(AnalyticsTracker.Feature2 card, AnalyticsTracker.PaywallAction action,
                                     AnalyticsTracker.Tab context) {
            // A null argument throws here, before any field is set, so all three fields are always
            // non-null.
            Intrinsics.checkNotNullParameter(card, "card");
            Intrinsics.checkNotNullParameter(action, "action");
            Intrinsics.checkNotNullParameter(context, "context");
            this.card = card;
            this.action = action;
            this.context = context;
        }

        @Override
        public final String toString() {
            return new StringBuilder("OnTrackAnalyticsEvent(card=").append(card)
                    .append(", action=").append(action)
                    .append(", context=").append(context)
                    .append(')').toString();
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof OnTrackAnalyticsEvent)) return false;
            OnTrackAnalyticsEvent that = (OnTrackAnalyticsEvent) o;
            // The fields are compared by reference, not with equals, so two events whose fields
            // are equal but distinct objects are not equal.
            if (card != that.card) return false;
            if (action != that.action) return false;
            return context == that.context;
        }

        @Override
        public final int hashCode() {
            // The hash is built as ((31·a)+b)·31+c from the three field hashes. For example,
            // hashes 1, 2 and 3 give (31+2)·31+3 = 1026. Int overflow wraps silently.
            int result = card.hashCode();
            result = 31 * result + action.hashCode();
            result = 31 * result + context.hashCode();
            return result;
        }
    }
}
