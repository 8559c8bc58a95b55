/*
 * Locks the popup while its page shows a modal view by turning off both back-press and
 * outside-touch cancelling.
 */
package app.popup;

/**
 * Runnables posted on the main thread, chosen by kind. Kind 3: the popup's page opened a modal
 * view, so the popup can no longer be cancelled by back or an outside touch.
 */
public final class ModalSetRunnable implements Runnable {
    public final Object owner;
    public final int kind;

    public ModalSetRunnable(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // The owner has to be a PopupDialog.JsBridge, or this cast fails.
        PopupDialog dialog = ((PopupDialog.JsBridge) owner).dialog;
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }
}
