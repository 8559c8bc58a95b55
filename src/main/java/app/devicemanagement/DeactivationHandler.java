/*
 * Function object bound to a device-management fragment that, given a device, shows a confirmation
 * dialog before deauthorizing it. The title fills a format string with the device's client name.
 * The positive button passes the fragment and the device to a DialogClickListener of type 1. The
 * negative button and cancelling only close the dialog. A fragment with no activity shows nothing,
 * and invoke still returns Unit.
 */
package app.devicemanagement;

import account.UiAccountDevice;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import app.ixnotor.DialogClickListener;
import app.ixnotor.DismissClickListener;

import com.evsanor.magnoliabn2.android.R;

import format.StringFormatter;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class DeactivationHandler extends FunctionReferenceImpl implements Function1 {
    public DeactivationHandler(Object deviceManagementFragment) {
        // The fragment passed here is read back as this.receiver in invoke.
        super(1, deviceManagementFragment, DeviceManagementFragment.class, "handleDeactivation", "handleDeactivation(Lcom/evsanor/pressreader/android/devicemanagement/model/UiAccountDevice;)V", 0);
    }

    @Override
    public final Object invoke(Object obj) {
        UiAccountDevice uiAccountDevice = (UiAccountDevice) obj;
        Intrinsics.checkNotNullParameter(uiAccountDevice, "p0");
        DeviceManagementFragment deviceManagementFragment = (DeviceManagementFragment) this.receiver;
        DeviceManagementFragment.Companion companion = DeviceManagementFragment.Companion;
        Context activity = deviceManagementFragment.getActivity();
        if (activity != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            String string = activity.getString(R.string.device_management_dialog_title);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri\u2026_management_dialog_title)");
            // The device's client name is the single value inserted into the title format string.
            String format = StringFormatter.format(new Object[]{uiAccountDevice.clientName}, 1, string, "format(this, *args)");
            builder.setTitle(format);
            builder.setMessage(R.string.device_management_dialog_message);
            builder.setPositiveButton(R.string.device_management_deauthorize, new DialogClickListener(deviceManagementFragment, uiAccountDevice, 1));
            builder.setNegativeButton(R.string.btn_cancel, DismissClickListener.DISMISS_ALT);
            builder.setOnCancelListener(DialogCancelListener.INSTANCE);
            builder.show();
        }
        return Unit.INSTANCE;
    }
}
