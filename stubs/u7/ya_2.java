// Stand-in for a phenotype flag holder of Play services measurement (com.google.android.gms.internal.
// measurement, shipped under a version-specific zz name; not served), under the short name the callers
// use: b() = the flag, read through the holder's flags, made once. An app without the SDK gets no
// remote flag values, so the flag answers its default: false.
package u7;

public final class ya_2 implements ValueHolder {
    private static final ya_2 instance = new ya_2();

    private final ValueHolder flags = new NonSerializableValue(() -> (cb_2) () -> false);

    public static boolean b() {
        return instance.zza().zza();
    }

    @Override
    public cb_2 zza() {
        return (cb_2) flags.zza();
    }
}
