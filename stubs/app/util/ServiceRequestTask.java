// Stand-in for a request of Play services measurement internals to its service (not served; shipped
// under a zz name), under the name these callers use: asks for the values stored under name for
// origin and hands them to the receiver. No measurement service holds any here, so the receiver gets
// an empty bundle.
package app.util;

import android.os.Bundle;

import com.google.android.gms.measurement.internal.zzp;

import u7.y0_2;

public final class ServiceRequestTask implements Runnable {
    private final ServiceClient client;
    private final String name;
    private final String origin;
    private final zzp metadata;
    private final y0_2 receiver;

    public ServiceRequestTask(ServiceClient client, String name, String origin, zzp metadata, y0_2 receiver) {
        this.client = client;
        this.name = name;
        this.origin = origin;
        this.metadata = metadata;
        this.receiver = receiver;
    }

    @Override
    public void run() {
        Bundle values = new Bundle();
        if (receiver != null) {
            receiver.a(values);
        }
    }
}
