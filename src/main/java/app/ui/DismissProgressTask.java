/*
 * An RxJava completion action that closes a progress dialog and reports the end of processing to
 * the accounts fragment, unless that fragment is finishing.
 */
package app.ui;

import android.app.ProgressDialog;

import io.reactivex.functions.Action;

public final class DismissProgressTask implements Action {
    public final AccountsFragment activity;
    public final ProgressDialog dialog;

    public DismissProgressTask(AccountsFragment accountsFragment, ProgressDialog progressDialog) {
        this.activity = accountsFragment;
        this.dialog = progressDialog;
    }

    @Override
    public final void run() {
        AccountsFragment accountsFragment = this.activity;
        ProgressDialog progressDialog = this.dialog;
        // When the fragment is finishing, nothing is touched: the dialog is left as it is and
        // onProcessingFinished is not called.
        if (!accountsFragment.isFinishing()) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            accountsFragment.onProcessingFinished();
        }
    }
}
