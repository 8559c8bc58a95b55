/*
 * Dialog button handler with two actions picked by type. Type 0 cancels the dialog and finishes
 * the campaign fragment. Any other type dismisses the dialog and reports a negative result to the
 * order helper.
 */
package app.torrafen;

import android.content.DialogInterface;

import java.util.Objects;

import app.core.OrderHelper;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int type;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.type) {
            case 0: {
                GiftedIssueCampaignFragment giftedIssueCampaignFragment = (GiftedIssueCampaignFragment) this.target;
                int requestFlag = GiftedIssueCampaignFragment.REQUEST_FLAG;
                Objects.requireNonNull(giftedIssueCampaignFragment);
                dialogInterface.cancel();
                giftedIssueCampaignFragment.finish();
                return;
            }
            default: {
                OrderHelper orderHelper = (OrderHelper) this.target;
                Objects.requireNonNull(orderHelper);
                dialogInterface.dismiss();
                // Passing false tells the order helper the user declined. The dialog is dismissed
                // first.
                orderHelper.notifyResult(false);
                return;
            }
        }
    }

    public DialogButtonListener(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }
}
