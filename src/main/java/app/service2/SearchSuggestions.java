/*
 * Non-instantiable holder for SearchTerm, an immutable wrapper of one text whose toString returns
 * that text, so it shows as the text wherever a string is taken.
 */
package app.service2;

/** Search suggestions: each is a term the user can pick to search for. */
public final class SearchSuggestions {
    private SearchSuggestions() {
    }

    public static class SearchTerm {
        public final String text;

        public SearchTerm(String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return text;
        }
    }
}
