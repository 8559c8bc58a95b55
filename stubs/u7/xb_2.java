// Stand-in for a phenotype flag holder of Play services measurement (com.google.android.gms.internal.
// measurement, shipped under a version-specific zz name; not served), under the short name the callers
// use: b = the holder, zza() = its flags, made once. An app without the SDK gets no remote flag values,
// so each flag answers its default: v() = false.
package u7;

public final class xb_2 implements ValueHolder {
    public static final xb_2 b = new xb_2();

    private final ValueHolder flags = new NonSerializableValue(Flags::new);

    @Override
    public Flags zza() {
        return (Flags) flags.zza();
    }

    public static final class Flags {
        public boolean v() {
            return false;
        }
    }
}
