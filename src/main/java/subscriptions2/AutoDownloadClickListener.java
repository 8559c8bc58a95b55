/*
 * Turns a click on a publication's auto-download row into a view-model request. It passes the
 * publication's cid, the service, and the inverse of the row's switch state to the owning
 * fragment's BundleViewModel through loginThenRetry. The publication, service and row are captured
 * when SubscriptionsObserver builds the row.
 */
package subscriptions2;

import android.view.View;

import com.evsanor.pressreader.android.accounts.payment.view.SettingsSwitchView;
import com.evsanor.pressreader.android.core.Service;

import app.catalog3.Publication;

import app.catalog7.BundleViewModel;

public final class AutoDownloadClickListener implements View.OnClickListener {
    public final MySubscriptionsFragment owner;
    public final Publication item;
    public final Service service;
    public final SettingsSwitchView switchView;

    public AutoDownloadClickListener(MySubscriptionsFragment mySubscriptionsFragment, Publication publication, Service service, SettingsSwitchView settingsSwitchView) {
        this.owner = mySubscriptionsFragment;
        this.item = publication;
        this.service = service;
        this.switchView = settingsSwitchView;
    }

    @Override
    public final void onClick(View view) {
        MySubscriptionsFragment fragment = this.owner;
        Publication item = this.item;
        Service service = this.service;
        SettingsSwitchView switchView = this.switchView;
        BundleViewModel bundleViewModel = fragment.viewModel;
        String str = item.cid;
        // The listener is set on the whole SettingsSwitchView row, so this reads the inner
        // SwitchCompat. It passes the negation of its checked state at the moment the click is
        // handled.
        bundleViewModel.loginThenRetry(str, service, !switchView.getSwitch().isChecked());
    }
}
