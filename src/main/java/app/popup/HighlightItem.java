/*
 * Runs on the main thread after the popup's page reports a bookmark. It asks the popup's listener
 * to refresh only when a listener is set and the data map has a non-null "artid"; otherwise it
 * does nothing.
 */
package app.popup;

import java.util.Map;

import app.util.ArticleActionCallbacks;

/**
 * The popup's page reports an article bookmarked ("bookmarked", with its "artid"); on the main
 * thread the popup's listener refreshes its articles so the bookmark shows.
 */
public final class HighlightItem implements Runnable {
    public final PopupDialog.JsBridge bridge;
    public final Map<String, String> data;

    public HighlightItem(PopupDialog.JsBridge bridge, Map<String, String> data) {
        this.bridge = bridge;
        this.data = data;
    }

    @Override
    public final void run() {
        ArticleActionCallbacks callback = bridge.dialog.callback;
        // A map without the key returns null, so a report lacking artid is dropped silently.
        if (callback != null && data.get("artid") != null) {
            callback.onRefresh();
        }
    }
}
