/*
 * RxJava function that reads the externalSystems array of a JSON object with a Gson that binds
 * only @Expose fields, and indexes the resulting AuthConfig objects by provider in response order.
 */
package app.service2;

import app.auth2.AuthConfig;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.functions.Function;

/**
 * Maps the profile/ExternalSystems response to the user's linked external accounts, keyed by
 * provider id.
 */
public final class JsonMapper2 implements Function<JsonElement, Map<String, AuthConfig>> {
    public static final JsonMapper2 ProviderMapper = new JsonMapper2();

    private final Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    @Override
    public Map<String, AuthConfig> apply(JsonElement element) {
        Map<String, AuthConfig> accounts = new LinkedHashMap<>();
        JsonObject response = element.getAsJsonObject();
        // A missing array gives an empty map rather than an error, while a root that is not an
        // object still throws from getAsJsonObject.
        JsonArray systems = response.has("externalSystems") ? response.getAsJsonArray("externalSystems") : new JsonArray();
        for (JsonElement system : systems) {
            AuthConfig config = gson.fromJson(system, AuthConfig.class);
            // Entries without a provider are dropped; for a repeated provider, the later entry
            // replaces the value but keeps the first position in the LinkedHashMap.
            if (config.provider != null) {
                accounts.put(config.provider, config);
            }
        }
        return accounts;
    }
}
