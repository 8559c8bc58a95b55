/*
 * Loads at most five past search texts from the history table, newest first, as a Callable that
 * its caller runs. An empty or null query returns all history; any other query returns only
 * entries that match it. A failure is logged and the list built so far is returned, which may be
 * empty.
 */
package search;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import logging.Logger;

public final class SearchHistoryLoader implements Callable<ArrayList<HistoryItem>> {
    public final SearchIndex index;
    public final String query;
    public final int limit;

    public SearchHistoryLoader(SearchIndex searchIndex, String query) {
        this.index = searchIndex;
        this.query = query;
        this.limit = 5;
    }

    @Override
    public final ArrayList<HistoryItem> call() {
        ArrayList<HistoryItem> results = new ArrayList<>();
        try {
            String sql = null;
            if (TextUtils.isEmpty(query)) {
                // group by collapses repeated saves of the same text into one row.
                sql = "SELECT history_text, history_time " +
                        "FROM full_text_search_history " +
                        "group by history_text " +
                        "order by history_time DESC";
            } else {
                sql = "SELECT history_text, history_time " +
                        "FROM full_text_search_history " +
                        "where history_text MATCH " + "'" + query.replace("'", "''") + "*' " +
                        "group by history_text " +
                        "order by history_time DESC";
            }

            // The limit of five is applied by queryRows while it reads the cursor, not in the SQL
            // itself.
            List<HashMap<String, String>> history = index.queryRows(sql, limit);
            for (HashMap<String, String> item : history)
                results.add(new HistoryItem(item.get("history_text")));
        }catch (Throwable ex) {
            Logger.logError(ex);
        }
        return results;
    }
}
