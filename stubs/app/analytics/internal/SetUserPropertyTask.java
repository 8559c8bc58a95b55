// Stand-in for the task of Firebase analytics internals (not served; shipped under a zz name) that
// sets a user property, under the name the callers use: (internals, origin, name, value, keepExisting);
// run() stores value under name (null removes it); with keepExisting a value already set stays.
package app.analytics.internal;

public final class SetUserPropertyTask implements Runnable {
    private final AnalyticsInternals internals;
    private final String origin;
    private final String name;
    private final Object value;
    private final boolean keepExisting;

    public SetUserPropertyTask(AnalyticsInternals internals, String origin, String name, Object value, boolean keepExisting) {
        this.internals = internals;
        this.origin = origin;
        this.name = name;
        this.value = value;
        this.keepExisting = keepExisting;
    }

    @Override
    public void run() {
        internals.setUserProperty(name, value, keepExisting);
    }
}
