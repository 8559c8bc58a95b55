/*
 * A single shared Rx Function that accepts either a bare string reply or an object that carries
 * the key.
 */
package app.net;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.functions.Function;

/** Reads the request key of an external sign-in from the ExternalAuth/GetRequestKey reply. */
public final class ResponseMapper implements Function<JsonElement, String> {
    public static final ResponseMapper INSTANCE = new ResponseMapper();

    @Override
    public final String apply(JsonElement json) {
        if (json.isJsonPrimitive()) {
            return json.getAsString();
        }
        JsonObject object = json.getAsJsonObject();
        // The capitalised Key is used when present. If neither field exists, get returns null and
        // getAsString throws NullPointerException.
        JsonElement key = object.has("Key") ? object.get("Key") : object.get("key");
        return key.getAsString();
    }
}
