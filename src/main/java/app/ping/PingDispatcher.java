/*
 * Builds analytics pings from the ingest state and sends them to the INGEST endpoint. h creates a
 * session token if needed and reads from the session. i only sends, so h's output is passed to i,
 * and a null from h should not be sent.
 */
package app.ping;

import analytics2.Endpoint;
import analytics2.PingClient;
import app.config.ConfigStore;
import app.ingest.IngestPingState;
import app.session2.Session2;

import com.marfeel.compass.core.model.PingData;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Turns the ingest emitter's state into a ping (h) and posts it to the ingest endpoint (i).
 */
public final class PingDispatcher {
    public final PingClient client;
    public final Session2 session;
    public final ConfigStore configStore;

    public PingDispatcher(PingClient client, Session2 session, ConfigStore configStore) {
        this.client = client;
        this.session = session;
        this.configStore = configStore;
    }

    /** Builds the ping for one state: the session's params, and the page's url with its counters. */
    public final PingData h(IngestPingState state) {
        // Returns null when there is nothing to report: no state, or a state with no page URL.
        if (state == null || state.url == null) {
            return null;
        }
        // A token is created once, on the first ping, and reused after that, so later pings share
        // its id and time stamp.
        if (session.token == null) {
            session.token = session.newSession();
        }
        // Copying the session params into a new map keeps the session's own map unchanged by the
        // puts below. The linked map keeps insertion order, so params come first, then the session
        // id and time stamp.
        Map<String, Object> sessionData = new LinkedHashMap<String, Object>(session.getParams());
        sessionData.put("sessionId", session.token.id);
        sessionData.put("sessionTimeStamp", session.token.timeStamp);
        Map<String, Object> metadata = new LinkedHashMap<String, Object>();
        metadata.put("pingCounter", state.pingCounter);
        // When scrollPercent is null, the key is left out instead of being sent as null.
        if (state.scrollPercent != null) {
            metadata.put("scrollPercent", state.scrollPercent);
        }
        metadata.put("pageStartTimeStamp", state.pageStartTimeStamp);
        metadata.put("timeOnBackground", state.timeOnBackground);
        metadata.put("activeDuration", state.activeDuration);
        return new PingData(sessionData, new PingData.ItemData(state.url, metadata));
    }

    /** Posts the ping; PingClient.send blocks, so this runs off the main thread. */
    public final void i(PingData pingData) {
        // The data is sent as given; a null from h is not filtered out here.
        client.send(Endpoint.INGEST, pingData);
    }
}
