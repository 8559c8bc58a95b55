/*
 * Dialog click handler with two kinds. Kind 0 takes an OrderHelper and a ClickFlag and reports a
 * negative result once. Any other kind takes the option strings and the SettingsFragment that
 * showed them, and the tapped index selects a service name. That name goes to the fragment's view
 * model through SettingsServiceActions.updateService. It is then shown as the description of the
 * debug section's service-name item before the dialog closes.
 */
package app.core;

import android.content.DialogInterface;

import app.views.ConstraintViewBinding;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import kotlin.jvm.internal.Intrinsics;
import settings.SettingsFragment;
import settings.SettingsViewModel;
import settings.UpdateServiceCoroutine;
import settings.SettingsServiceActions;

import java.util.Objects;

public final class ServiceOptionClickListener implements DialogInterface.OnClickListener {

    public final Object target;
    public final Object extra;
    public final int kind;

    public ServiceOptionClickListener(Object target, Object extra, int kind) {
        this.target = target;
        this.extra = extra;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                OrderHelper host = (OrderHelper) target;
                ClickFlag handled = (ClickFlag) extra;
                Objects.requireNonNull(host);
                // The flag makes notifyResult(false) run at most once, however many clicks or
                // cancels share it.
                if (!(Boolean) handled.value) {
                    handled.value = Boolean.TRUE;
                    dialog.dismiss();
                    host.notifyResult(false);
                }
                break;
            }
            default: {
                String[] options = (String[]) target;
                SettingsFragment hostFragment = (SettingsFragment) extra;

                Intrinsics.checkNotNullParameter(options, "$options");
                Intrinsics.checkNotNullParameter(hostFragment, "this$0");
                // which is the chosen item index and must be within the options array.
                String selectedOption = options[which];
                SettingsViewModel viewModel = hostFragment.getViewModel();
                Objects.requireNonNull(viewModel);
                Intrinsics.checkNotNullParameter(selectedOption, "serviceName");
                // The view model is updated before the displayed description, so the row shows the
                // name only after the update call has returned.
                SettingsServiceActions.updateService(viewModel, selectedOption);
                hostFragment.getBinding().sectionDebug.itemServiceName.setDescription(selectedOption);
                dialog.dismiss();
            }
        }
    }
}
