// Stand-in for com.google.android.gms.measurement.internal.zzks (Play services measurement internals,
// not served; the shipped internal name): one user property, its name, value and when it was set.
package com.google.android.gms.measurement.internal;

public final class zzks {
    public final String name;
    public final Object value;
    public final long setTimestamp;

    public zzks(String name, Object value, long setTimestamp) {
        this.name = name;
        this.value = value;
        this.setTimestamp = setTimestamp;
    }
}
