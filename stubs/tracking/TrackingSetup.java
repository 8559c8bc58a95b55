// Stand-in for the session tracker SDK's set-up (tracking.TrackingSetup, not served): prepare() readies
// it once per process, under the app name of TrackerConfig.
package tracking;

import trackerclient.TrackerConfig;

public final class TrackingSetup {
    private static String preparedFor;

    private TrackingSetup() {
    }

    public static synchronized void prepare() {
        if (preparedFor == null) {
            preparedFor = TrackerConfig.appName != null ? TrackerConfig.appName : "";
        }
    }
}
