/*
 * Dialog button handler that cancels the dialog and then finishes the gifted issue campaign
 * fragment it was built with.
 */
package app.torrafen;

import android.content.DialogInterface;

import java.util.Objects;

public final class CancelFinishListener implements DialogInterface.OnClickListener {
    public final GiftedIssueCampaignFragment fragment;

    public CancelFinishListener(GiftedIssueCampaignFragment giftedIssueCampaignFragment) {
        this.fragment = giftedIssueCampaignFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        GiftedIssueCampaignFragment giftedIssueCampaignFragment = this.fragment;
        int requestFlag = GiftedIssueCampaignFragment.REQUEST_FLAG;
        Objects.requireNonNull(giftedIssueCampaignFragment);
        // The dialog is cancelled before the fragment finishes, so it is not left showing over a
        // closing screen.
        dialogInterface.cancel();
        giftedIssueCampaignFragment.finish();
    }
}
