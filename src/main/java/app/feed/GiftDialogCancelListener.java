/*
 * On cancel it clears the holder's subscriptions and sets progressDialog to null, so the holder no
 * longer refers to the cancelled dialog.
 */
package app.feed;

import android.content.DialogInterface;

/**
 * Cancelling the progress dialog of a gift card drops the pending claim request and the dialog.
 */
public final class GiftDialogCancelListener implements DialogInterface.OnCancelListener {
    public final GiftCardViewHolder holder;

    public GiftDialogCancelListener(GiftCardViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        holder.subscriptions.clear();
        holder.progressDialog = null;
    }
}
