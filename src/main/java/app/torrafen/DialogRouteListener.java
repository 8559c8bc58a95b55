/*
 * Dialog button handler with two actions picked by type. Type 0 opens the home screen through the
 * campaign fragment's main router, then cancels the dialog and finishes the fragment. Any other
 * type cancels both the dialog and the device authorizer it wraps.
 */
package app.torrafen;

import android.content.DialogInterface;

import app.auth.DeviceAuthorizer;

import app.di3.AppComponent;

import java.util.Objects;

public final class DialogRouteListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int type;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.type) {
            case 0: {
                GiftedIssueCampaignFragment giftedIssueCampaignFragment = (GiftedIssueCampaignFragment) this.target;
                int requestFlag = GiftedIssueCampaignFragment.REQUEST_FLAG;
                Objects.requireNonNull(giftedIssueCampaignFragment);
                // The router is taken from the fragment before finish() runs, so the home screen
                // is requested first.
                AppComponent.getInstance().getNavigator().openHomeFragment(giftedIssueCampaignFragment.getMainRouter());
                dialogInterface.cancel();
                giftedIssueCampaignFragment.finish();
                return;
            }
            default: {
                DeviceAuthorizer deviceAuthorizer = (DeviceAuthorizer) this.target;
                Objects.requireNonNull(deviceAuthorizer);
                dialogInterface.cancel();
                // The authorizer is cancelled after the dialog, so closing the dialog alone does
                // not stop the authorization.
                deviceAuthorizer.cancel();
                return;
            }
        }
    }

    public DialogRouteListener(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }
}
