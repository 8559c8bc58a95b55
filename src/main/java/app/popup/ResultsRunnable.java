/*
 * Delivers one result from the popup's page to the popup's listener on the main thread. The result
 * is dropped when no listener is set.
 */
package app.popup;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.ArticleActionCallbacks;
import params.AnalyticsEvent;

/**
 * A result the popup's page hands back (getResults), passed to the popup's listener on the main
 * thread: "startSearch" carries the search parameters as JSON and starts that search; any other
 * result goes to the listener as it came.
 */
public final class ResultsRunnable implements Runnable {
    public final PopupDialog.JsBridge bridge;
    public final String id;
    public final String result;

    public ResultsRunnable(PopupDialog.JsBridge bridge, String id, String result) {
        this.bridge = bridge;
        this.id = id;
        this.result = result;
    }

    @Override
    public final void run() {
        ArticleActionCallbacks callback = bridge.dialog.callback;
        if (callback == null) {
            return;
        }
        // Only the "startSearch" id is parsed. Its result must be JSON object text, which is
        // wrapped in an AnalyticsEvent for onSearch.
        if ("startSearch".equals(id)) {
            try {
                callback.onSearch(new AnalyticsEvent(new JSONObject(result)));
            } catch (JSONException e) {
                timber.log.Timber.e(e);
            }
            return;
        }
        callback.onResult(result);
    }
}
