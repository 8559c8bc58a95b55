/*
 * Runnable that asks the popup's article-action callback to refresh when the comment count
 * changes. It does nothing if no callback is set.
 */
package app.popup;

import java.util.Map;

import app.util.ArticleActionCallbacks;

/**
 * The popup's page reports a changed comment count ("articleCommentsCountUpdate"); on the main
 * thread the popup's listener refreshes its articles so the new count shows.
 */
public final class CommentsCountRunnable implements Runnable {
    public final PopupDialog.JsBridge bridge;
    public final Map<String, String> data;

    public CommentsCountRunnable(PopupDialog.JsBridge bridge, Map<String, String> data) {
        this.bridge = bridge;
        this.data = data;
    }

    @Override
    public final void run() {
        // The callback is read once, so the null check and the call act on the same reference.
        ArticleActionCallbacks callback = bridge.dialog.callback;
        if (callback != null) {
            // The whole list is refreshed; the count in data is not read here.
            callback.onRefresh();
        }
    }
}
