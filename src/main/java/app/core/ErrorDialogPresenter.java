package app.core;

import android.content.Context;

import androidx.appcompat.app.AlertController;

import com.evsanor.magnoliabn2.android.R;

import app.di3.AppComponent;

public final class ErrorDialogPresenter extends DialogBase {
    public ErrorDialogPresenter(Context context) {
        super(context);
    }

    public final void retry() {
        // Without a connection the error dialog is shown again instead of running the callback.
        if (!NetworkUtils.isConnected()) {
            showErrorDialog();
            return;
        }
        DialogBase.ActionCallback actionCallback = this.cancelListener;
        if (actionCallback != null) {
            actionCallback.onAction();
        }
    }

    public final void showErrorDialog() {
        // When the config flag errorDialog.enabled is true, no dialog is shown at all.
        if (AppComponent.getInstance().getConfig().errorDialog.enabled) {
            return;
        }
        // One flag for the cancel, retry and cancel-button listeners, so whichever fires first
        // wins and the rest are ignored.
        ClickFlag clickFlag = new ClickFlag(Boolean.FALSE);
        androidx.appcompat.app.b_2.a_2 builder = new androidx.appcompat.app.b_2.a_2(this.context);
        String str = this.title;
        // Falls back to the generic connection error text when no title was set.
        if (str == null) {
            str = this.context.getString(R.string.error_connection);
        }
        AlertController.b_2 params = builder.a;
        params.f = str;
        // Marks the dialog cancelable, so back or an outside tap reaches the cancel listener.
        params.m = true;
        params.n = new CancelOnceListener(clickFlag, this);
        builder.h(this.context.getString(R.string.btn_retry), new RetryOnceClickListener(clickFlag, this, 0));
        builder.e(this.context.getString(R.string.btn_cancel), new ConfirmOnceClickListener(clickFlag, this));
        builder.l();
        DialogBase.DialogMarker dialogMarker = this.dismissListener;
        if (dialogMarker != null) {
            ((com.appboy.ui.inappmessage.g_2) dialogMarker).a();
        }
    }
}
