package app.session2;

import app.session.Page;
import app.session.Session;

import app.storage.ConfigStore;

import app.util.TimeUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import lq.Intrinsics;

import zp.a0_2;

/**
 * Holds per-session request state; params and headers start empty and stay mutable, callers read
 * them through the copying getters.
 */
public final class Session2 {
    public final ConfigStore storage;

    public String key = null;

    public Page credentials = null;

    public Integer version = null;

    public ArrayList items = new ArrayList();

    public LinkedHashMap params = new LinkedHashMap();

    public LinkedHashMap headers = new LinkedHashMap();

    public Session token;

    public String name;

    public Session2(ConfigStore storage) {
        Intrinsics.f(storage, "storage");
        this.storage = storage;
    }

    /**
     * Each call yields a fresh random id stamped with the current time, so two calls never share
     * an id.
     */
    public final Session newSession() {
        String uuid = UUID.randomUUID().toString();
        Intrinsics.e(uuid, "randomUUID().toString()");
        long time = TimeUtils.currentTime();
        return new Session(uuid, time);
    }

    /**
     * Returns a Map built from params by a0_2.K rather than the live LinkedHashMap.
     */
    public final Map<String, String> getParams() {
        return a0_2.K(this.params);
    }

    public final Map<String, String> getHeaders() {
        return a0_2.K(this.headers);
    }
}
