package androidx.emoji2.text;

import app.popup.PopupDialog;

/**
 * Runnables posted on the main thread, chosen by kind. Kind 6: the popup's page closed its modal
 * view, so the popup can be cancelled again. Other kinds belong to other owners and are added
 * with them.
 */
public final class m_2 implements Runnable {
    public final Object owner;
    public final int kind;

    public m_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 6: {
                PopupDialog dialog = (PopupDialog) owner;
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                return;
            }
            default:
        }
    }
}
