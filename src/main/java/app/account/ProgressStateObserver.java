/*
 * Turns purchase-progress states into UI. A processing state shows a progress dialog. A failure
 * hides the dialog, finishes the fragment and toasts the error message. A success runs the action
 * it carries, then hides the dialog and finishes. The dialog reference lives in a shared Ref
 * holder, so a dialog shown by one call can be hidden by a later one or by other code given the
 * same holder. States of any other BaseDefaults type are ignored.
 */
package app.account;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.evsanor.magnoliabn2.android.R;

import app.core.AppDefaults;
import app.core.BaseDefaults;
import app.core.Failure;
import app.core.Success;
import app.di3.AppComponent;
import app.dispatch2.BaseActivity;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import app.payment3.PaymentAction;
import app.util.PaymentOptionsFragmentKt;

public final class ProgressStateObserver implements Observer {

    public final AccountFragment owner;

    public final Ref.ObjectRef progressDialog;

    @Override
    public final void onChanged(Object value) {
        Ref.ObjectRef progressDialog = this.progressDialog;
        AccountFragment owner = this.owner;
        BaseDefaults progressState = (BaseDefaults) value;
        AccountFragment.Companion companion = AccountFragment.companion;
        Intrinsics.checkNotNullParameter(progressDialog, "$progressDialog");
        Intrinsics.checkNotNullParameter(owner, "this$0");
        if (progressState instanceof AppDefaults) {
            // Each processing state shows a new dialog and overwrites the reference held in the
            // holder.
            progressDialog.element = ProgressDialog.show(owner.getActivity(),
                    "", AppComponent.getInstance().appContext.getText(R.string.dlg_processing));
        } else if (progressState instanceof Failure) {
            // The holder may still be empty if a failure or success arrives with no processing
            // state before it, which is why the null check is needed.
            Dialog dialog = (ProgressDialog)progressDialog.element;
            if (dialog != null) {
                dialog.hide();
            }
            owner.finish();
            // The toast uses the app context, as the finished fragment no longer has an activity.
            Toast.makeText(AppComponent.getInstance().appContext, ((Throwable) ((Failure) progressState).error).getMessage(), Toast.LENGTH_SHORT).show();
        } else if (progressState instanceof Success) {
            Object data = ((Success)progressState).data;
            // A Dismiss result means nothing was restored. Open and Download results need a
            // BaseActivity host and are skipped when there is none. Any other data only leads to
            // the cleanup below.
            if (data instanceof PaymentAction.Dismiss) {
                Toast.makeText(owner.getActivity(), R.string.restore_purchases_nothing_to_restore, Toast.LENGTH_SHORT).show();
            } else if (data instanceof PaymentAction.OpenAvailableNewspaper) {
                BaseActivity activity = owner.getActivityAsBase();
                if (activity != null) {
                    PaymentOptionsFragmentKt.open((PaymentAction.OpenAvailableNewspaper) data, activity);
                }
            } else if (data instanceof PaymentAction.DownloadAvailableNewspaper) {
                BaseActivity activity = owner.getActivityAsBase();
                if (activity != null) {
                    PaymentOptionsFragmentKt.download((PaymentAction.DownloadAvailableNewspaper) data, activity);
                }
            }
            // Cleanup runs after the action, so navigation starts before the fragment finishes.
            Dialog dialog = (ProgressDialog)progressDialog.element;
            if (dialog != null) {
                dialog.hide();
            }
            owner.finish();
        }
    }

    public ProgressStateObserver(Ref.ObjectRef progressDialog, AccountFragment owner) {
        this.progressDialog = progressDialog;
        this.owner = owner;
    }

}
