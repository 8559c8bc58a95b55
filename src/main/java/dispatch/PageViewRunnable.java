/*
 * When run, it reads the popup dialog from a JsBridge owner and, if that dialog has a callback,
 * asks the callback to open the dialog's context item in the page view.
 */
package dispatch;

import app.popup.PopupDialog;
import app.util.ArticleActionCallbacks;

/**
 * Runnables posted on the main thread, chosen by kind. Kind 4: the popup's page asked for the
 * page view; the popup's listener opens the article the popup was opened for in the page view.
 */
public final class PageViewRunnable implements Runnable {
    public final Object owner;
    public final int kind;

    public PageViewRunnable(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // owner must be a PopupDialog.JsBridge; any other object throws a ClassCastException here,
        // whatever kind holds.
        PopupDialog dialog = ((PopupDialog.JsBridge) owner).dialog;
        ArticleActionCallbacks callback = dialog.callback;
        // Without a callback the request is dropped silently.
        if (callback != null) {
            callback.onArticleOpenInView(dialog.contextItem);
        }
    }
}
