/*
 * Click listener tied to one device-management fragment; each click asks that fragment to load its
 * device list again.
 */
package app.devicemanagement;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {
    public final DeviceManagementFragment fragment;

    public ButtonClickListener(DeviceManagementFragment deviceManagementFragment) {
        this.fragment = deviceManagementFragment;
    }

    @Override
    public final void onClick(View view) {
        DeviceManagementFragment deviceManagementFragment = this.fragment;
        DeviceManagementFragment.Companion companion = DeviceManagementFragment.Companion;
        deviceManagementFragment.loadDevices();
    }
}
