package app.ui;

import android.view.MenuItem;

import app.auth2.LoginProvider;
import com.evsanor.pressreader.android.core.net.RestRequest;
import app.service.StringUtils;

/**
 * Popup menu listener for one external system row; item 1 sends the request for it, item 2 opens
 * the editor for systemId.
 */
public final class ExternalSystemMenuListener implements androidx.appcompat.widget.e0_2.a_2 {

    public final AccountDetailsFragment host;
    public final LoginProvider externalSystem;
    public final String systemId;

    public ExternalSystemMenuListener(AccountDetailsFragment host, LoginProvider externalSystem, String systemId) {
        this.host = host;
        this.externalSystem = externalSystem;
        this.systemId = systemId;
    }

    @Override
    public final void onMenuItemClick(MenuItem it) {
        int itemId = it.getItemId();
        if (itemId != 1) {
            if (itemId == 2) {
                host.editExternalSystem(systemId);
            }
        } else {
            // Item 1 sends the request for this external system and refreshes the views once it completes
            ap.a_2 disposables = host.disposables;
            String id = externalSystem.getId();
            yo.u_2 request = new RestRequest(com.bumptech.glide.manager.f_2.a(),
                    StringUtils.concat("profile/ExternalSystems/", id)).execute();
            yo.b_2 completable = new gp.k_2<>(request).p(zo.a_2.a());
            UpdateRunnable onComplete = new UpdateRunnable(host, 0);
            ErrorConsumer onError = new ErrorConsumer(host, 0);
            // The observer takes the error consumer first and the completion action second; both
            // clear the active provider on the host.
            fp.f_2 observer = new fp.f_2(onError, onComplete);
            completable.a(observer);
            // Registering with the host's disposables lets the request be disposed with the
            // fragment instead of calling back into a dead view.
            disposables.b(observer);
        }
    }
}
