// Stand-in for com.google.android.gms.common.internal.MethodInvocation (play-services-base, not
// served): one record of a Play services call (which call, its status, when it began and ended),
// parcelled as a SafeParcelable so that TelemetryData can carry a list of them.
package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Carries only four fields; the real record holds more, such as the connection result status.
 */
public final class MethodInvocation extends AbstractSafeParcelable {
    public static final Parcelable.Creator<MethodInvocation> CREATOR = new Parcelable.Creator<MethodInvocation>() {
        @Override
        public MethodInvocation createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            int call = 0;
            int status = 0;
            long began = 0L;
            long ended = 0L;
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                switch (SafeParcelReader.getFieldId(header)) {
                    case 1:
                        call = SafeParcelReader.readInt(parcel, header);
                        break;
                    case 2:
                        status = SafeParcelReader.readInt(parcel, header);
                        break;
                    case 3:
                        began = SafeParcelReader.readLong(parcel, header);
                        break;
                    case 4:
                        ended = SafeParcelReader.readLong(parcel, header);
                        break;
                    default:
                        SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new MethodInvocation(call, status, began, ended);
        }

        @Override
        public MethodInvocation[] newArray(int size) {
            return new MethodInvocation[size];
        }
    };

    public final int call;
    public final int status;
    public final long began;
    public final long ended;

    public MethodInvocation(int call, int status, long began, long ended) {
        this.call = call;
        this.status = status;
        this.began = began;
        this.ended = ended;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, call);
        SafeParcelWriter.writeInt(dest, 2, status);
        SafeParcelWriter.writeLong(dest, 3, began);
        SafeParcelWriter.writeLong(dest, 4, ended);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
