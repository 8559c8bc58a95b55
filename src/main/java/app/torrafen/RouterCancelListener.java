/*
 * Dialog button handler that shows the home screen through the navigator using the campaign
 * fragment's main router, then cancels the dialog and finishes the fragment.
 */
package app.torrafen;

import android.content.DialogInterface;

import app.di3.AppComponent;

import java.util.Objects;

public final class RouterCancelListener implements DialogInterface.OnClickListener {
    public final GiftedIssueCampaignFragment fragment;

    public RouterCancelListener(GiftedIssueCampaignFragment giftedIssueCampaignFragment) {
        this.fragment = giftedIssueCampaignFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        GiftedIssueCampaignFragment giftedIssueCampaignFragment = this.fragment;
        int requestFlag = GiftedIssueCampaignFragment.REQUEST_FLAG;
        Objects.requireNonNull(giftedIssueCampaignFragment);
        // Uses showHome, where DialogRouteListener type 0 calls openHomeFragment. Both run before
        // the dialog is cancelled and the fragment finishes.
        AppComponent.getInstance().getNavigator().showHome(giftedIssueCampaignFragment.getMainRouter());
        dialogInterface.cancel();
        giftedIssueCampaignFragment.finish();
    }
}
