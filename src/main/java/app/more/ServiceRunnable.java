/*
 * An Rx Action that, each time it is run, creates a RunnableTask for the stored service with kind
 * 0 and runs it at once on the calling thread.
 */
package app.more;

import com.evsanor.pressreader.android.core.Service;

import app.ui.RunnableTask;

import io.reactivex.functions.Action;

/**
 * Signs the service out, as the account list does (RunnableTask kind 0): unregisters it on the
 * server and removes it from the app, telling the listeners of the change; with no service left
 * the device is registered again.
 */
public final class ServiceRunnable implements Action {
    public final Service service;

    public ServiceRunnable(Service service) {
        this.service = service;
    }

    @Override
    public final void run() {
        new RunnableTask(service, 0).run();
    }
}
