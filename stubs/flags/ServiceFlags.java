// Stand-in for a phenotype flag holder of Play services measurement (not served; shipped under a zz
// name), under the name the callers use: INSTANCE.supplier.get() = its ServiceFlagValues, made once.
package flags;

public final class ServiceFlags {
    public static final ServiceFlags INSTANCE = new ServiceFlags();

    public final Supplier supplier = new Supplier();

    private ServiceFlags() {
    }

    public static final class Supplier {
        private ServiceFlagValues values;

        public synchronized Object get() {
            if (values == null) {
                values = new ServiceFlagValues(false);
            }
            return values;
        }
    }
}
