package app.crashlog;

import java.util.Objects;

/**
 * That is an easy sane crash logger
 * proxying all errors to Firebase Crashlytics,
 * suppressing everything else
 */
public final class CrashlyticsReporter implements ExceptionReporter {
    /**
     * Never throws: any failure while reporting, including a missing component, is passed to
     * Timber.e instead.
     */
    @Override
    public final void report(Throwable e) {
        try {
            ma.h_2 crashlytics = ha.d_2.c().b(ma.h_2.class);
            // A missing component becomes a NullPointerException here, which the catch below
            // absorbs.
            Objects.requireNonNull(crashlytics, "FirebaseCrashlytics component is not present.");
            crashlytics.a(e);
        } catch (Throwable e1) {
            timber.log.Timber.e(e1);
        }
    }
}
