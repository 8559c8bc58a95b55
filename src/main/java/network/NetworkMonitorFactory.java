/*
 * InstanceHolder keeps one shared factory, but each get constructs a new NetworkMonitor, so
 * separate gets never return the same monitor.
 */
package network;

/** Provides the one NetworkMonitor of the component. */
public final class NetworkMonitorFactory implements javax.inject.Provider<NetworkMonitor> {

    public static final class InstanceHolder {
        public static final NetworkMonitorFactory INSTANCE = new NetworkMonitorFactory();
    }

    @Override
    public NetworkMonitor get() {
        return new NetworkMonitor();
    }
}
