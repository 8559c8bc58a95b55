// Stand-in for com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId (not
// served), under the short name the callers use: c() = session id, b() = the report file.
package qa;

import java.io.File;

/**
 * Carries no report in this stub, whereas the Crashlytics class also holds the CrashlyticsReport
 * itself.
 */
public final class a0_2 {
    private final String sessionId;
    private final File reportFile;

    public a0_2(String sessionId, File reportFile) {
        this.sessionId = sessionId;
        this.reportFile = reportFile;
    }

    public final String c() {
        return sessionId;
    }

    public final File b() {
        return reportFile;
    }
}
