/*
 * Branches on kind to undo a wait. Each case casts owner to the type that its kind belongs to, so
 * every kind must be posted with the matching owner or the cast fails.
 */
package app.popup;

import android.view.View;

import app.torrafen.GiftedIssueCampaignFragment;

/**
 * Runnables posted on the main thread, chosen by kind, that enable again what a wait held back.
 * Kind 6: the popup's page closed its modal view, so the popup can be cancelled again. Kind 2: a
 * gift campaign with its video ad partner is ready. Other kinds belong to other owners and are
 * added with them.
 */
public final class ReenableRunnable implements Runnable {
    public final Object owner;
    public final int kind;

    public ReenableRunnable(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Any kind other than 2 or 6 falls to default and does nothing.
        switch (kind) {
            case 2: {
                // The campaign has its video ad partner: the screen is ready and can be claimed.
                GiftedIssueCampaignFragment fragment = (GiftedIssueCampaignFragment) owner;
                // Hiding the progress view, enabling the button and restoring full opacity
                // together make the claim action usable.
                fragment.progressView.setVisibility(View.GONE);
                fragment.actionButton.setEnabled(true);
                fragment.actionButton.setAlpha(1f);
                return;
            }
            case 6: {
                PopupDialog dialog = (PopupDialog) owner;
                // Cancelling is turned back on in both ways that ModalSetRunnable turned it off.
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                return;
            }
            default:
        }
    }
}
