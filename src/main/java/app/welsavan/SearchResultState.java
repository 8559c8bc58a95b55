/*
 * States of a publication search: the SearchIdle and SearchStarted singletons, SearchError with a
 * message and a retry flag, and SearchResultProvided wrapping a PublicationsSearchResult. The two
 * data-carrying states compare by value, so an identical new state equals the old one.
 */
package app.welsavan;

import app.marker.Marker;

import app.publications.hub.PublicationsSearchResult;

import kotlin.jvm.internal.Intrinsics;

public interface SearchResultState extends Marker {
    final class SearchIdle implements SearchResultState {
        public static final SearchIdle INSTANCE;

        static {
            INSTANCE = new SearchIdle();
        }
    }

    final class SearchStarted implements SearchResultState {
        public static final SearchStarted INSTANCE;

        static {
            INSTANCE = new SearchStarted();
        }
    }

    final class SearchError implements SearchResultState {
        public final String error;
        /**
         * Whether the failed search may be retried.
         */
        public final boolean canTryAgain;

        public SearchError(String error, boolean canTryAgain) {
            Intrinsics.checkNotNullParameter(error, "error");
            this.error = error;
            this.canTryAgain = canTryAgain;
        }

        @Override
        public final String toString() {
            StringBuilder c = new StringBuilder("SearchError(error=");
            c.append(this.error);
            c.append(", canTryAgain=");
            c.append(this.canTryAgain);
            c.append(')');
            return c.toString();
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof SearchError)) {
                return false;
            }
            SearchError other = (SearchError) o;
            if (!Intrinsics.areEqual(this.error, other.error)) {
                return false;
            }
            return this.canTryAgain == other.canTryAgain;
        }

        @Override
        public final int hashCode() {
            // Combines the message hash with 1 for a retryable error and 0 otherwise. For example,
            // if error.hashCode() is 10, canTryAgain true gives 311 and false gives 310.
            int i = this.error.hashCode() * 31;
            int flag = this.canTryAgain ? 1 : 0;
            return i + (flag != 0 ? 1 : flag);
        }
    }

    final class SearchResultProvided implements SearchResultState {
        public final PublicationsSearchResult result;

        public SearchResultProvided(PublicationsSearchResult result) {
            // Construction rejects a null result.
            Intrinsics.checkNotNullParameter(result, "result");
            this.result = result;
        }

        @Override
        public final String toString() {
            StringBuilder c = new StringBuilder("SearchResultProvided(result=");
            c.append(this.result);
            c.append(')');
            return c.toString();
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof SearchResultProvided)) {
                return false;
            }
            SearchResultProvided other = (SearchResultProvided) o;
            // Equality and hashCode both defer to PublicationsSearchResult.
            if (!Intrinsics.areEqual(this.result, other.result)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return this.result.hashCode();
        }
    }
}
