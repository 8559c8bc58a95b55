/*
 * Holds mutable per-session state next to a configuration store, and creates new session records
 * from a random UUID and the current time.
 */
package app.session2;

import app.session.Page;

import app.config.ConfigStore;

import app.util.TimeUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.MapsKt;

public final class Session2 {
    public final ConfigStore storage;

    public String key = null;

    public Page credentials = null;

    public Integer version = null;

    public ArrayList items = new ArrayList();

    public LinkedHashMap params = new LinkedHashMap();

    public LinkedHashMap headers = new LinkedHashMap();

    public app.session.Session2 token;

    public String name;

    public Session2(ConfigStore storage) {
        Intrinsics.checkNotNullParameter(storage, "storage");
        this.storage = storage;
    }

    /**
     * The new session is returned but not stored in token.
     */
    public final app.session.Session2 newSession() {
        String uuid = UUID.randomUUID().toString();
        Intrinsics.checkNotNullExpressionValue(uuid, "randomUUID().toString()");
        long time = TimeUtils.currentTime();
        return new app.session.Session2(uuid, time);
    }

    public final Map<String, String> getParams() {
        // Returns a read-only copy, so later changes to params or headers do not show in maps
        // already handed out.
        return MapsKt.toMap(this.params);
    }

    public final Map<String, String> getHeaders() {
        return MapsKt.toMap(this.headers);
    }
}
