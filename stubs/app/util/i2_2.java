// Stand-in for the flag registry of Play services measurement internals (not served; shipped under a
// zz name), under the short name the callers use: b = the flag store (reading it loads the registry),
// c0 and d0 = two boolean measurement flags. With no remote flag values each answers its default.
package app.util;

public final class i2_2 {
    public static final h2_2 b = new h2_2();
    public static final Flag<Boolean> c0 = new Flag<>("measurement.engagement_time_only_when_enabled", Boolean.class, false);
    public static final Flag<Boolean> d0 = new Flag<>("measurement.worker_thread_terminate_when_idle", Boolean.class, false);

    private i2_2() {
    }

    public static final class Flag<V> {
        public final String name;
        final Class<V> type;
        public final V defaultValue;

        Flag(String name, Class<V> type, V defaultValue) {
            this.name = name;
            this.type = type;
            this.defaultValue = defaultValue;
        }

        public V get() {
            return b.valueOf(this);
        }
    }
}
