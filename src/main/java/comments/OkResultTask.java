/*
 * Produces a fresh JSON object holding only "ok": true on every call, through one shared stateless
 * instance usable as a Callable.
 */
package comments;

import java.util.concurrent.Callable;

import json.JsonHelper;

public final class OkResultTask implements Callable {
    public static final OkResultTask instance = new OkResultTask();

    @Override
    public Object call() {
        JsonHelper.JsonResponseBuilder jsonResponseBuilder = new JsonHelper.JsonResponseBuilder();
        jsonResponseBuilder.json.addProperty("ok", Boolean.TRUE);
        return jsonResponseBuilder.json;
    }
}
