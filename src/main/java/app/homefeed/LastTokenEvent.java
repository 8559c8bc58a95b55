package app.homefeed;

import androidx.appcompat.widget.j0_2;

import app.marker.ViewEffect;

import lq.i_2;

public interface LastTokenEvent extends ViewEffect {
    /**
     * Singleton effect asking for the last token; it carries no data.
     */
    final class OnLastTokenRequested implements LastTokenEvent {
        public static final OnLastTokenRequested INSTANCE = new OnLastTokenRequested();
    }

    final class OnLastTokenProvided implements LastTokenEvent {
        public final String lastToken;

        /**
         * Null tokens are rejected here, which keeps hashCode safe.
         */
        public OnLastTokenProvided(String lastToken) {
            i_2.f(lastToken, "lastToken");
            this.lastToken = lastToken;
        }

        @Override
        public final String toString() {
            return j0_2.c(android.support.v4.media.b_2.a("OnLastTokenProvided(lastToken="), lastToken, ')');
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof OnLastTokenProvided)) return false;

            OnLastTokenProvided that = (OnLastTokenProvided) o;
            return i_2.a(lastToken, that.lastToken);
        }

        @Override
        public final int hashCode() {
            return lastToken.hashCode();
        }
    }
}
