/*
 * Function whose output depends on the kind fixed at construction: the two shared instances cover
 * the id-list case and the GiftCampaign case, and callers must cast the Object result.
 */
package app.service2;

import json.JsonHelper;
import model.GiftCampaign;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Kind 0 maps an id list reply (ids, or objects carrying a cid) to a list of ids; kind 1 checks a
 * JSON object and wraps it as a GiftCampaign.
 */
public final class JsonResultMapper implements io.reactivex.functions.Function<JsonElement, Object> {
    public static final JsonResultMapper ID_LIST_MAPPER = new JsonResultMapper(0);
    public static final JsonResultMapper OBJECT_MAPPER = new JsonResultMapper(1);

    public final int kind;

    public JsonResultMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(JsonElement json) {
        if (kind == 0) {
            List<String> ids = new ArrayList<>();
            // A reply that is not an array gives an empty list instead of failing.
            JsonArray items = json.isJsonArray() ? json.getAsJsonArray() : new JsonArray();
            for (JsonElement item : items) {
                // Example: ["a", {"cid":"b"}, {"x":1}, null] gives ["a", "b"]; objects without
                // cid, nulls and nested arrays are skipped.
                if (item.isJsonPrimitive()) {
                    ids.add(item.getAsString());
                } else if (item.isJsonObject() && item.getAsJsonObject().has("cid")) {
                    ids.add(item.getAsJsonObject().get("cid").getAsString());
                }
            }
            return ids;
        }
        // Every kind other than 0 lands here; a reply that is not an object throws from
        // getAsJsonObject before validation.
        JsonObject object = json.getAsJsonObject();
        JsonHelper.validate(object);
        return new GiftCampaign(object);
    }
}
