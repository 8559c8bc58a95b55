/*
 * Click listener for one row's deauthorize view. It reads the adapter's onItemClickListener at
 * click time, so a handler assigned after binding is still called with this row's device.
 */
package app.devicemanagement;

import account.UiAccountDevice;

import android.view.View;

public final class DeviceClickListener implements View.OnClickListener {
    public final DeviceListAdapter adapter;
    public final UiAccountDevice item;

    public DeviceClickListener(DeviceListAdapter deviceListAdapter, UiAccountDevice uiAccountDevice) {
        this.adapter = deviceListAdapter;
        this.item = uiAccountDevice;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.onItemClickListener.invoke(this.item);
    }
}
