// Stand-in for com.google.android.gms.common.internal.TelemetryData (play-services-base, not served):
// a batch of Play services call records, a SafeParcelable (field 1 version, field 2 the records). Its
// creator is the project's app.service.TelemetryDataCreator.
package com.google.android.gms.common.internal;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.List;

/**
 * Declares no CREATOR, unlike the real class, so Parcel cannot find one for it by reflection.
 */
public final class TelemetryData extends AbstractSafeParcelable {
    public final int version;
    public final List<MethodInvocation> invocations;

    public TelemetryData(int version, List<MethodInvocation> invocations) {
        this.version = version;
        this.invocations = invocations;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, version);
        SafeParcelWriter.writeTypedList(dest, 2, invocations, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
