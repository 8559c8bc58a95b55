/*
 * Clears the gift card holder's progress dialog reference when the dialog is cancelled, so the
 * holder no longer refers to a dismissed dialog.
 */
package app.feed;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final GiftCardViewHolder owner;

    public DialogCancelListener(GiftCardViewHolder giftCardViewHolder) {
        this.owner = giftCardViewHolder;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.owner.progressDialog = null;
    }
}
