// Stand-in for a phenotype flag holder of Play services measurement (not served; shipped under a zz
// name), under the name the callers use: INSTANCE.current() = its flags, made once. An app without the
// SDK gets no remote flag values, so each flag answers its default: readCount() = 0, readFlag() = false.
package flags;

public final class MeasurementFlags {
    public static final MeasurementFlags INSTANCE = new MeasurementFlags();

    private volatile Values values;

    private MeasurementFlags() {
    }

    public Values current() {
        Values current = values;
        if (current == null) {
            synchronized (this) {
                if (values == null) {
                    values = new Values(0L, false);
                }
                current = values;
            }
        }
        return current;
    }

    public static final class Values {
        private final long count;
        private final boolean flag;

        Values(long count, boolean flag) {
            this.count = count;
            this.flag = flag;
        }

        public long readCount() {
            return count;
        }

        public Object readFlag() {
            return flag;
        }
    }
}
