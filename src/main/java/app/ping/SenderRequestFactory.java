/*
 * Holds a ping client, a session and a config store in final fields, with no behaviour of its own.
 */
package app.ping;

import analytics2.PingClient;
import app.config.ConfigStore;
import app.session2.Session2;

/**
 * Holds the client, event store and config store the sender shares with the ping emitter.
 */
public final class SenderRequestFactory {
    public final PingClient client;
    public final Session2 session;
    public final ConfigStore configStore;

    public SenderRequestFactory(PingClient client, Session2 session, ConfigStore configStore) {
        this.client = client;
        this.session = session;
        this.configStore = configStore;
    }
}
