package app.more;

import app.di3.AppComponent;

import com.evsanor.pressreader.android.core.Service;

import io.reactivex.functions.Action;

/**
 * Signs the service out: unregisters it on the server and removes it from the app, telling the
 * listeners of the change.
 */
public final class ServiceRunnable implements Action {
    public final Service service;

    public ServiceRunnable(Service service) {
        this.service = service;
    }

    @Override
    public final void run() {
        AppComponent.getInstance().getRemote().deauthorize(this.service, true);
    }
}
