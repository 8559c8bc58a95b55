/*
 * Blocking task that refreshes the remote data for the More fragment's current session service,
 * passing false to update. It then returns what the remote reports as current. If update throws,
 * the exception leaves call and current is never read.
 */
package app.more;

import com.evsanor.pressreader.android.core.Service;

import java.util.concurrent.Callable;

import app.di3.AppComponent;

import kotlin.jvm.internal.Intrinsics;

public final class ServiceRefreshCallable implements Callable {
    public final MoreFragment owner;

    public ServiceRefreshCallable(MoreFragment owner) {
        this.owner = owner;
    }

    public final Object call() throws Exception {
        MoreFragment host = this.owner;
        var defaultFlag = MoreFragment.defaultFlag;
        Intrinsics.checkNotNullParameter(host, "this$0");
        Service service = host.session.getService();
        AppComponent.getInstance().getRemote().update(service, false);
        return AppComponent.getInstance().getRemote().current();
    }
}
