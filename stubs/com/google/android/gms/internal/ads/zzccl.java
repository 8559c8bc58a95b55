// Stand-in for com.google.android.gms.internal.ads.zzccl (Play services ads internals, not served; the
// shipped internal name): a reward item (type and amount), sent as a Parcelable.
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

public final class zzccl implements Parcelable {
    public static final Parcelable.Creator<zzccl> CREATOR = new Parcelable.Creator<zzccl>() {
        @Override
        public zzccl createFromParcel(Parcel in) {
            return new zzccl(in.readString(), in.readInt());
        }

        @Override
        public zzccl[] newArray(int size) {
            return new zzccl[size];
        }
    };

    public final String type;
    public final int amount;

    public zzccl(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeInt(amount);
    }
}
