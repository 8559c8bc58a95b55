package app.util;

import com.google.android.gms.measurement.internal.zzks;
import com.google.android.gms.measurement.internal.zzp;

/**
 * A null value is passed when clearValue is set, so the property gets removed rather than written.
 */
public final class UserPropertySetTask implements Runnable {

    public final q6_2 owner;
    public final zzp params;
    public final boolean clearValue;
    public final zzks value;

    public UserPropertySetTask(q6_2 owner, zzp params, boolean valueClear, zzks value) {
        this.owner = owner;
        this.params = params;
        this.clearValue = valueClear;
        this.value = value;
    }


    @Override
    public final void run() {
        q6_2 owner = this.owner;
        l2_2 client = owner.d;
        // With no client connected, the write is dropped and only logged, never queued.
        if (client == null) {
            ((d4_2)owner.a).m().f.a("Discarding data. Failed to set user property");
            return;
        }
        com.google.android.gms.common.internal.Preconditions.checkNotNull(this.params);
        // s runs only after g, and only when a client exists.
        this.owner.g(client, clearValue ? null : value, params);
        this.owner.s();
    }

}
