// Stand-in for a phenotype flag holder of Play services measurement (not served; shipped under a zz
// name), under the name the callers use: instance.get() = its flags, made once. With no remote flag
// values value() answers the default, false.
package flags;

public final class FeatureFlags {
    public static final FeatureFlags instance = new FeatureFlags();

    private Values values;

    private FeatureFlags() {
    }

    public synchronized Values get() {
        if (values == null) {
            values = new Values(false);
        }
        return values;
    }

    public static final class Values {
        private final boolean value;

        Values(boolean value) {
            this.value = value;
        }

        public Object value() {
            return value;
        }
    }
}
