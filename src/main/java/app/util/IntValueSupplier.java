/*
 * Supplies the current measurement flags' read count as a boxed Integer, narrowed to int by a
 * plain cast with no range check.
 */
package app.util;

import flags.MeasurementFlags;

public final class IntValueSupplier implements ValueSupplier {
    public static final IntValueSupplier INSTANCE = new IntValueSupplier();

    @Override
    public final Object get() {
        FlagDefaults defaults = FlagRegistry.DEFAULTS;
        return Integer.valueOf((int) MeasurementFlags.INSTANCE.current().readCount());
    }
}
