/*
 * Shares the popup's context item through ShareHelper, using the popup's activity and service. The
 * owner must be the popup's JsBridge for the cast to succeed.
 */
package app.popup;

import app.share.ShareHelper;

/**
 * Runnables posted on the main thread, chosen by kind. Kind 2: the popup's page asked to share
 * with no shared data of its own, so the article the popup was opened for is shared.
 */
public final class ShareRunnable implements Runnable {
    public final Object owner;
    public final int kind;

    public ShareRunnable(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        PopupDialog dialog = ((PopupDialog.JsBridge) owner).dialog;
        ShareHelper.share(dialog.activity, dialog.service, dialog.contextItem);
    }
}
