// Stand-in for a phenotype flag holder of Play services measurement (com.google.android.gms.internal.
// measurement, shipped under a version-specific zz name; not served), under the short name the callers
// use: b = the holder, zza() = its flags, made once. An app without the SDK gets no remote flag values,
// so each flag answers its default: e(), H() and O() = 0.
package u7;

public final class aa_2 implements ValueHolder {
    public static final aa_2 b = new aa_2();

    private final ValueHolder flags = new NonSerializableValue(Flags::new);

    @Override
    public Flags zza() {
        return (Flags) flags.zza();
    }

    public static final class Flags {
        public long e() {
            return 0L;
        }

        public long H() {
            return 0L;
        }

        public long O() {
            return 0L;
        }
    }
}
