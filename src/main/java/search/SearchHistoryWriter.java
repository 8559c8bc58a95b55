/*
 * Saves a submitted query, together with the current time, into the history table that
 * SearchHistoryLoader reads. Write errors are logged and not rethrown.
 */
package search;

import params.AnalyticsEvent;
import app.di3.AppComponent;
import logging.Logger;

public final class SearchHistoryWriter {

    public final void saveHistory(final AnalyticsEvent params) {
        final SearchIndex searchIndex = AppComponent.getInstance().getSearchIndex();
        final String query = params.getQuery();
        long current_time = System.currentTimeMillis();
        // Quotes are doubled to keep the query inside the literal; the time is in milliseconds
        // since the epoch, which is the value the loader sorts on.
        String sql = "REPLACE INTO " + "full_text_search_history" + "(" + "history_text" + ", " + "history_time" + ") VALUES('" + query.replace("'", "''") + "'" + ", " + current_time + ");";
        try {
            searchIndex.database.execSQL(sql);
        } catch (Throwable e) {
            Logger.logError(e);
        }
    }
}
