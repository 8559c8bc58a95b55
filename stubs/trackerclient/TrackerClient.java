// Stand-in for the session tracker SDK's client (trackerclient.TrackerClient, not served). Calls are
// accepted and change nothing outside the process: it keeps its key, account, site and switches, and
// whether it was started, in memory; nothing is sent.
package trackerclient;

import android.content.Context;

public final class TrackerClient {
    public static TrackerClient instance;

    public final Context context;
    public final String apiKey;
    public String site;
    public boolean trackSessions;
    public boolean trackScreens;
    private String account;
    private boolean started;
    private boolean autoTracking;

    public TrackerClient(Context context, String apiKey) {
        this.context = context;
        this.apiKey = apiKey;
    }

    public static synchronized TrackerClient getClient() {
        return instance;
    }

    public synchronized void setAccount(String account) {
        this.account = account;
    }

    public synchronized void start() {
        started = true;
    }

    public synchronized void enableAutoTracking() {
        autoTracking = true;
    }
}
