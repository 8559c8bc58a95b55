/*
 * A button handler of the device-limit dialog that carries the error's Bundle. It closes the
 * dialog, then opens the authorization fragment through the authorizer's navigator.
 */
package app.auth;

import android.content.DialogInterface;
import android.os.Bundle;

import app.navigation.PageNavigator;

/**
 * "Manage devices" on the device-limit dialog: opens device management with the bundle the
 * server's limit error carried.
 */
public final class ManageDevicesClickListener implements DialogInterface.OnClickListener {
    public final DeviceAuthorizer authorizer;
    public final Bundle bundle;

    public ManageDevicesClickListener(DeviceAuthorizer authorizer, Bundle bundle) {
        this.authorizer = authorizer;
        this.bundle = bundle;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The router fragment is found from the authorizer's context, and the bundle is passed on
        // unchanged.
        authorizer.navigator.openAuthorizationFragment(PageNavigator.routerFragmentOf(authorizer.context), bundle, true);
    }
}
