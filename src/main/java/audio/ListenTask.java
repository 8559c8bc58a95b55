/*
 * Runnable that dispatches on kind; only kind 1 acts. It casts owner to a PopupDialog.JsBridge and
 * reports the dialog's context item to the dialog's callback. Other kinds do nothing.
 */
package audio;

import app.popup.PopupDialog;
import app.util.ArticleActionCallbacks;

/**
 * Runnables posted on the main thread, chosen by kind. Kind 1: the popup's page asked to listen
 * to its article; the popup's listener gets the article's action for the article the popup was
 * opened for.
 */
public final class ListenTask implements Runnable {
    public final Object owner;
    public final int kind;

    public ListenTask(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 1) {
            PopupDialog dialog = ((PopupDialog.JsBridge) owner).dialog;
            ArticleActionCallbacks callback = dialog.callback;
            // A dialog without a callback drops the request silently.
            if (callback != null) {
                callback.onArticleAction(dialog.contextItem, null);
            }
        }
    }
}
