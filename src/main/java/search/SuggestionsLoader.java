/*
 * Builds suggestions for partly typed text. It runs a prefix full-text match against the
 * suggestions table and returns short snippets around each match, reading at most ten rows and
 * dropping duplicates without regard to case. SearchIndex.searchSuggestions supplies the index and
 * runs this Callable on the io scheduler.
 */
package search;

import android.database.Cursor;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import app.service2.SearchSuggestions;

public final class SuggestionsLoader implements Callable<List<SearchSuggestions.SearchTerm>> {
    public final SearchIndex index;
    public final String term;
    public final int limit;

    public SuggestionsLoader(SearchIndex searchIndex, String term) {
        this.index = searchIndex;
        this.term = term;
        this.limit = 10;
    }

    @Override
    public final List<SearchSuggestions.SearchTerm> call() {
        // The trailing space must be read now, because the trim below removes it.
        boolean hasTrailingSpace = term != null && term.length() > 0 && term.charAt(term.length() - 1) == ' ';

        // Punctuation is stripped and whitespace collapsed, then each word becomes a prefix. For
        // example, "new-york  ci" becomes "newyork ci" and then the match text "newyork* ci*".
        String query = term.replaceAll("[^\\w\\d\\s]", "").replaceAll("\\s+", " ").trim();
        String[] tokens = query.split("\\s");
        int tokenCount = tokens.length;
        StringBuilder match = new StringBuilder();
        for (int i = 0; i < tokenCount; ++i) {
            match.append(tokens[i]).append("*");
            if (i < tokenCount - 1)
                match.append(" ");
        }
        // A trailing space makes the snippet take one more token.
        if (hasTrailingSpace)
            tokenCount++;

        String matchText = match.toString();
        List<SearchSuggestions.SearchTerm> suggestions = new ArrayList<>();
        // A single letter gives "a*", and an empty term gives "*", so no query runs for either;
        // "ab" gives "ab*", which is three characters, so it runs.
        if (matchText.length() >= 3) {
            StringBuilder sql = new StringBuilder();

            // snippet() is called with empty start, end and ellipsis markers, column -1 to take
            // any column, and a token count of one per typed word, so two typed words yield
            // two-word snippets.
            sql.append("SELECT DISTINCT (")
                    .append("snippet(").append("suggestions")
                    .append(",'','','', -1, ").append(tokenCount).append(")) AS term FROM ")
                    .append("suggestions").append(" WHERE ")
                    .append("suggestions").append(" MATCH '").append(matchText).append("' LIMIT ")
                    .append(limit).append(";");

            Set<String> uniqueTerms = new HashSet<>();
            Cursor cursor = index.database.rawQuery(sql.toString(), null);
            while (cursor.moveToNext()) {
                String term = cursor.getString(0);
                // Snippets are cleaned the same way as the input, so results that differ only in
                // punctuation or spacing collapse together.
                term = term.replaceAll("[^\\w\\d\\s]", "").replaceAll("\\s+", " ").trim();
                // Duplicates are dropped by lowercased text and the first casing seen is kept; SQL
                // DISTINCT alone would keep variants that differ only in case.
                if (!TextUtils.isEmpty(term) && !uniqueTerms.contains(term.toLowerCase())) {
                    uniqueTerms.add(term.toLowerCase());
                    suggestions.add(new SearchSuggestions.SearchTerm(term));
                }
            }
            cursor.close();
        }
        return suggestions;
    }
}
