/*
 * Injection provider that returns a new CrashlyticsReporter on every get call; Holder keeps a
 * single provider instance.
 */
package app.crashlog;

public final class CrashlyticsReporterProvider implements javax.inject.Provider {

    @Override
    public final Object get() {
        return new CrashlyticsReporter();
    }

    public static final class Holder {
        public static final CrashlyticsReporterProvider INSTANCE = new CrashlyticsReporterProvider();
    }
}
