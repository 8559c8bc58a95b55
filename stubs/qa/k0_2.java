// Stand-in for com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator (not
// served), under the short name the callers use (the target of the report-sent continuation).
// Nothing is sent from the stand-in.
package qa;

/**
 * Empty in this stub, whereas the Crashlytics coordinator persists session events and sends the
 * reports.
 */
public final class k0_2 {
}
