/*
 * Listens to an auth dialog for an account screen. Success reloads the account data, an error
 * shows a long toast, and cancel and finish do nothing.
 */
package app.ui;

import android.os.Bundle;
import android.widget.Toast;

import app.auth2.AuthDialog;

public final class ProgressCallback implements AuthDialog.AuthListener {

    public final AccountDetailsFragment host;

    public ProgressCallback(AccountDetailsFragment host) {
        this.host = host;
    }

    @Override
    public final void onSuccess(Bundle arguments) {
        // The success bundle is not read; the host just reloads its account data.
        host.loadAccountData();
    }

    @Override
    public final void onError(String errorMessage) {
        // The error text is shown as is, for Toast.LENGTH_LONG.
        Toast.makeText(host.getActivity(), errorMessage, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onFinish() {
    }
}
