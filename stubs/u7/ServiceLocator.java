// Stand-in for a phenotype flag holder of Play services measurement (com.google.android.gms.internal.
// measurement, shipped under a version-specific zz name; not served), under the name the callers use:
// instance = the holder, get() = its flags, made once. An app without the SDK gets no remote flag
// values, so the flag answers its default: value() = false.
package u7;

public final class ServiceLocator implements ValueHolder {
    public static final ServiceLocator instance = new ServiceLocator();

    private final ValueHolder flags = new NonSerializableValue(Flags::new);

    public Flags get() {
        return (Flags) flags.zza();
    }

    @Override
    public Flags zza() {
        return get();
    }

    public static final class Flags {
        public boolean value() {
            return false;
        }
    }
}
