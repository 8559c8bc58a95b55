// Stand-in for the task of Firebase analytics internals (not served; shipped under a zz name) that
// sets the user id, under the name the callers use: run() stores id (null clears it) in the internals.
package app.analytics.internal;

public final class SetUserIdTask implements Runnable {
    private final AnalyticsInternals internals;
    private final String id;

    public SetUserIdTask(AnalyticsInternals internals, String id) {
        this.internals = internals;
        this.id = id;
    }

    @Override
    public void run() {
        internals.setUserId(id);
    }
}
