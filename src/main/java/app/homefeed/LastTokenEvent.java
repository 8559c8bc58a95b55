/*
 * Defines the one-shot effects the home feed presenter sends to its view. OnLastTokenRequested is
 * a shared singleton. OnLastTokenProvided carries a token string that is never null and is
 * compared by value.
 */
package app.homefeed;


import app.marker.ViewEffect;

import kotlin.jvm.internal.Intrinsics;

public interface LastTokenEvent extends ViewEffect, app.marker.Effect {
    final class OnLastTokenRequested implements LastTokenEvent {
        /**
         * No equals is overridden, so this effect matches only by identity with this instance.
         */
        public static final OnLastTokenRequested INSTANCE = new OnLastTokenRequested();
    }

    final class OnLastTokenProvided implements LastTokenEvent {
        public final String lastToken;

        public OnLastTokenProvided(String lastToken) {
            // A null token throws here, so hashCode can call lastToken.hashCode without a null
            // check.
            Intrinsics.checkNotNullParameter(lastToken, "lastToken");
            this.lastToken = lastToken;
        }

        @Override
        public final String toString() {
            return new StringBuilder("OnLastTokenProvided(lastToken=").append(lastToken).append(')').toString();
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof OnLastTokenProvided)) return false;

            OnLastTokenProvided that = (OnLastTokenProvided) o;
            // Two effects are equal when their token strings hold the same characters, and
            // hashCode agrees with this.
            return Intrinsics.areEqual(lastToken, that.lastToken);
        }

        @Override
        public final int hashCode() {
            return lastToken.hashCode();
        }
    }
}
