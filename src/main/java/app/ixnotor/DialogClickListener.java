/*
 * Handles the positive button of two confirmation dialogs, chosen by kind. Kind 0 is the Yes
 * button built by UnsubscribeListener: it hands the fragment and subscription to a new
 * ErrorDialogPresenter through a ConfirmListener and calls retry. Any other kind shows progress on
 * the device management screen, renders an activation event for the chosen device and then
 * dismisses the dialog.
 */
package app.ixnotor;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import app.callbacks.ConfirmListener;

import app.ixnotor.model.IxnoTorSubscription;

import app.core.ErrorDialogPresenter;

import app.devicemanagement.DeviceManagementEvent;
import app.devicemanagement.DeviceManagementFragment;

import account.UiAccountDevice;

import app.webviewer.BaseDialogFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * A single listener for two dialogs, picked by kind. For kind 0, fragment is a IxnotorFragment
 * and arg is an IxnoTorSubscription. For any other kind, fragment is a
 * DeviceManagementFragment and arg is a UiAccountDevice. A mismatched pair fails with
 * ClassCastException on click.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Fragment fragment;
    public final Object arg;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                Fragment fragment = (IxnotorFragment) this.fragment;
                IxnoTorSubscription arg = (IxnoTorSubscription) this.arg;
                int requestCode = IxnotorFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(arg, "$item");
                // A new presenter is built on each click from the fragment's current activity, and
                // its listener is set before retry is called.
                ErrorDialogPresenter presenter = new ErrorDialogPresenter(fragment.getActivity());
                presenter.listener = new ConfirmListener(fragment, arg);
                presenter.retry();
                return;
            }
            default: {
                DeviceManagementFragment deviceManagementFragment = (DeviceManagementFragment) fragment;
                UiAccountDevice device = (UiAccountDevice) arg;
                DeviceManagementFragment.Companion companion = DeviceManagementFragment.Companion;
                Intrinsics.checkNotNullParameter(deviceManagementFragment, "this$0");
                Intrinsics.checkNotNullParameter(device, "$device");
                // Progress is shown before the event is rendered; the activation and client
                // numbers come from the chosen device, and the fragment's own arguments go into
                // the event.
                deviceManagementFragment.showProgress(null);
                deviceManagementFragment.render(new DeviceManagementEvent.ActivationDetails(device.activationNumber, device.clientNumber, deviceManagementFragment.getArguments()));
                // Only this path calls dismiss; the kind 0 path does not.
                dialog.dismiss();
                return;
            }
        }
    }

    /**
     * Kind comes third, after the fragment and its paired argument, and is not checked, so any
     * value other than 0 takes the device path.
     */
    public DialogClickListener(Fragment fragment, Object arg, int kind2) {
        this.kind = kind2;
        this.fragment = fragment;
        this.arg = arg;
    }
}
