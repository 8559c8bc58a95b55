/*
 * Read-only view of a client's connection and run status, plus string values looked up by key.
 */
package app.appinfo;

public interface ClientState {
    boolean isConnected();

    boolean isRunning();

    String getValue(String key);
}
