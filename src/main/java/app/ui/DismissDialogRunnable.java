/*
 * Completion action for an accounts flow. Unless the fragment is finishing, it closes the progress
 * dialog if that is still showing and then navigates to the default screen.
 */
package app.ui;

import android.app.ProgressDialog;

public final class DismissDialogRunnable implements io.reactivex.functions.Action {
    public final AccountsFragment fragment;
    public final ProgressDialog progressDialog;

    @Override
    public final void run() {
        AccountsFragment accountsFragment = this.fragment;
        ProgressDialog progressDialog = this.progressDialog;
        AccountsFragment.Companion companion = AccountsFragment.Companion;
        // While the fragment is finishing, nothing runs, so neither the dialog nor navigation is
        // touched.
        if (!accountsFragment.isFinishing()) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            accountsFragment.navigateToDefault();
        }
    }

    public DismissDialogRunnable(AccountsFragment accountsFragment, ProgressDialog progressDialog) {
        this.fragment = accountsFragment;
        this.progressDialog = progressDialog;
    }
}
