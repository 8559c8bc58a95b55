package app.ui;

import android.view.MenuItem;

import app.auth2.LoginProvider;
import com.evsanor.pressreader.android.core.net.RestRequest;
import app.service.StringUtils;

/**
 * Popup menu listener for one external system row; item 1 sends the request for it, item 2 opens
 * the editor for systemId.
 */
public final class ExternalSystemMenuListener implements androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener {

    public final AccountDetailsFragment host;
    public final LoginProvider externalSystem;
    public final String systemId;

    public ExternalSystemMenuListener(AccountDetailsFragment host, LoginProvider externalSystem, String systemId) {
        this.host = host;
        this.externalSystem = externalSystem;
        this.systemId = systemId;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem it) {
        int itemId = it.getItemId();
        if (itemId != 1) {
            if (itemId == 2) {
                host.editExternalSystem(systemId);
            }
        } else {
            // Item 1 sends the request for this external system and refreshes the views once it completes
            io.reactivex.disposables.CompositeDisposable disposables = host.disposables;
            String id = externalSystem.getId();
            io.reactivex.Single request = new RestRequest(app.core.Services.getDefaultService(),
                    StringUtils.concat("profile/ExternalSystems/", id)).execute();
            io.reactivex.Completable completable = new io.reactivex.internal.operators.completable.CompletableFromSingle<>(request).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
            UpdateRunnable onComplete = new UpdateRunnable(host, 0);
            EventConsumer onError = new EventConsumer(host, 0);
            // The observer takes the error consumer first and the completion action second; the
            // completion clears the active provider on the host, an error is logged and toasted.
            io.reactivex.internal.observers.CallbackCompletableObserver observer = new io.reactivex.internal.observers.CallbackCompletableObserver(onError, onComplete);
            completable.subscribe(observer);
            // Registering with the host's disposables lets the request be disposed with the
            // fragment instead of calling back into a dead view.
            disposables.add(observer);
        }
        return true;
    }
}
