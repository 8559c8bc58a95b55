/*
 * Supplies the value read from the ServiceFlagValues that ServiceFlags' supplier currently
 * returns, asking the supplier again on every get() call.
 */
package app.util;

import flags.ServiceFlagValues;
import flags.ServiceFlags;

public final class ServiceValueSupplier implements ValueSupplier {
    public static final ServiceValueSupplier INSTANCE = new ServiceValueSupplier();

    @Override
    public final Object get() {
        FlagDefaults defaults = FlagRegistry.DEFAULTS;
        return ((ServiceFlagValues) ServiceFlags.INSTANCE.supplier.get()).readValue();
    }
}
