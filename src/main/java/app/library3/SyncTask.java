/*
 * Background task that passes the message entries collected during a catalog sync to
 * IssueApi.deleteMessages for one service, logging any failure instead of letting it propagate.
 */
package app.library3;

import com.evsanor.pressreader.android.core.Service;

import java.util.List;

import app.core.TaskExecutor;
import app.service2.IssueApi;

public final class SyncTask extends TaskExecutor.CancellableTask {
    public final Service service;
    public final List items;

    public SyncTask(Service service, List list) {
        super();
        this.service = service;
        this.items = list;
    }

    @Override // app.core.TaskExecutor.CancellableTask
    public final void run() {
        try {
            IssueApi.deleteMessages(this.service, this.items);
        } catch (Throwable th) {
            timber.log.Timber.e(th);
        }
    }
}
