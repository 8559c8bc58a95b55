package androidx.emoji2.text;

import app.popup.PopupDialog;

/**
 * Runnables posted on the main thread, chosen by kind. Kind 3: the popup's page opened a modal
 * view, so the popup can no longer be cancelled by back or an outside touch.
 */
public final class l_2 implements Runnable {
    public final Object owner;
    public final int kind;

    public l_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        PopupDialog dialog = ((PopupDialog.JsBridge) owner).dialog;
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }
}
