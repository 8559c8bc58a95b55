/*
 * Receives a login provider's outcome for an account screen. An error becomes an error dialog. A
 * result clears the active provider and rebuilds the sections, and for a new user it also opens
 * the welcome screen.
 */
package app.ui;

import androidx.fragment.app.FragmentActivity;

import app.auth2.LoginProvider;
import com.evsanor.magnoliabn2.android.R;
import app.di3.AppComponent;

public final class LoginCallback implements LoginProvider.ProviderCallback {

    public final AccountDetailsFragment host;

    public LoginCallback(AccountDetailsFragment host) {
        this.host = host;
    }

    @Override
    public final void onError(String errorMessage) {
        FragmentActivity activity = host.getActivity();
        // With no activity attached, no dialog is shown and the error message is dropped.
        if (activity != null) {
            AppComponent.get().getDialogFactory()
                    .createErrorDialog(activity, host.getString(R.string.error_dialog_title), errorMessage).show();
        }
    }

    @Override
    public final void onResult(String userId, boolean isNewUser) {
        // Same reset as UpdateRunnable kind 0, followed here by the welcome step when isNewUser is
        // true.
        host.activeProvider = null;
        host.refreshSections();
        if (isNewUser) {
            AppComponent.get().getRouter().showWelcome(host.getDialogRouter(), null);
        }
    }
}
