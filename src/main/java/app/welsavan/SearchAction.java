/*
 * View events the search screen sends to its view model: SearchCleared, a single shared instance,
 * and SearchQueryChanged, which carries the query text and compares by it.
 */
package app.welsavan;

import app.marker.ViewEvent;

import kotlin.jvm.internal.Intrinsics;

public interface SearchAction extends ViewEvent {
    final class SearchCleared implements SearchAction {
        public static final SearchCleared INSTANCE;

        static {
            INSTANCE = new SearchCleared();
        }
    }

    final class SearchQueryChanged implements SearchAction {
        public final String query;

        /**
         * The query is not null-checked. hashCode calls query.hashCode() and so needs a non-null
         * query, while equals copes with null through Intrinsics.areEqual.
         */
        public SearchQueryChanged(String query) {
            this.query = query;
        }

        @Override
        public final String toString() {
            StringBuilder c = new StringBuilder("SearchCharacter(query=");
            c.append(this.query);
            c.append(')');
            return c.toString();
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof SearchQueryChanged)) {
                return false;
            }
            SearchQueryChanged other = (SearchQueryChanged) o;
            if (!Intrinsics.areEqual(this.query, other.query)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return this.query.hashCode();
        }
    }
}
