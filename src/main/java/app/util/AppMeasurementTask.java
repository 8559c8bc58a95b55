/*
 * Runnable that captures a service, receiver, event name and origin at construction. When run, it
 * queues a ServiceRequestTask on the service client, carrying app metadata built at that moment.
 */
package app.util;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.zzp;

public final class AppMeasurementTask implements Runnable {
    public final AppMeasurementDynamiteService service;
    public final u7.y0_2 callback;
    public final String eventName;
    public final String origin;

    @Override
    public final void run() {
        ServiceClient client = service.a.getServiceClient();
        u7.y0_2 receiver = callback;
        String name = eventName;
        String originName = origin;
        // Both assertions must pass before metadata is built, so run has to execute on the
        // client's worker thread after initialization.
        client.assertOnWorkerThread();
        client.assertInitialized();
        zzp metadata = client.buildAppMetadata(false);
        client.runOnService(new ServiceRequestTask(client, name, originName, metadata, receiver));
    }

    public AppMeasurementTask(AppMeasurementDynamiteService service, u7.y0_2 callback, String eventName, String origin) {
        this.service = service;
        this.callback = callback;
        this.eventName = eventName;
        this.origin = origin;
    }
}
