// Stand-in for a phenotype flag holder of Play services measurement (com.google.android.gms.internal.
// measurement, shipped under a version-specific zz name; not served), under the short name the callers
// use: b = the holder, a = its flags (a cb_2), made once. An app without the SDK gets no remote flag
// values, so the flag answers its default: zza() = false.
package u7;

public final class bb_2 implements ValueHolder {
    public static final bb_2 b = new bb_2();

    public final ValueHolder a = new NonSerializableValue(() -> (cb_2) () -> false);

    @Override
    public cb_2 zza() {
        return (cb_2) a.zza();
    }
}
