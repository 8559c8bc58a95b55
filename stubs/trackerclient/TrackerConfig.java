// Stand-in for the session tracker SDK's configuration (trackerclient.TrackerConfig, not served): the
// app name the tracker reports under.
package trackerclient;

public final class TrackerConfig {
    public static volatile String appName;

    private TrackerConfig() {
    }
}
