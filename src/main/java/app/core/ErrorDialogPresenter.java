/*
 * Shows a connection-error dialog with Retry and Cancel buttons for a DialogBase owner. retry()
 * runs the registered action only while the network is connected, and otherwise shows this dialog
 * again. showErrorDialog builds the dialog and gives its cancel, retry and cancel-button listeners
 * one ClickFlag.
 */
package app.core;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.evsanor.magnoliabn2.android.R;

import app.di3.AppComponent;

public final class ErrorDialogPresenter extends DialogBase {
    public ErrorDialogPresenter(Context context) {
        super(context);
    }

    public final void retry() {
        // When offline, the dialog is shown again instead of running the action, so the user can
        // keep retrying until connected.
        if (!NetworkUtils.isConnected()) {
            showErrorDialog();
            return;
        }
        DialogBase.ActionCallback actionCallback = actionCallback();
        if (actionCallback != null) {
            actionCallback.onAction();
        }
    }

    public final void showErrorDialog() {
        if (AppComponent.getInstance().getConfig().errorDialog.enabled) {
            return;
        }
        // Each dialog gets a new flag that starts at FALSE, so presses on an earlier dialog don't
        // block this one.
        ClickFlag clickFlag = new ClickFlag(Boolean.FALSE);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        String str = this.title;
        // A null title falls back to the generic connection-error string.
        if (str == null) {
            str = this.context.getString(R.string.error_connection);
        }
        builder.setMessage(str);
        builder.setCancelable(true);
        builder.setOnCancelListener(new CancelOnceListener(clickFlag, this));
        builder.setPositiveButton(this.context.getString(R.string.btn_retry), new RetryOnceClickListener(clickFlag, this, 0));
        builder.setNegativeButton(this.context.getString(R.string.btn_cancel), new ConfirmOnceClickListener(clickFlag, this));
        builder.show();
        // After showing, the cancelListener marker is told through showDialogIfNeeded, if one is
        // set.
        DialogBase.DialogMarker dialogMarker = this.cancelListener;
        if (dialogMarker != null) {
            dialogMarker.showDialogIfNeeded();
        }
    }
}
