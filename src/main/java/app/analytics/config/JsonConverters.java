/*
 * Converts a Gson JSON element into one of three results, chosen by the mode fixed at
 * construction: an analytics-events map, a list of search terms, or an id string. The three static
 * instances cover modes 0, 1 and 2, so callers pass a shared instance to RxJava map operators
 * instead of building new ones.
 */
package app.analytics.config;

import app.service2.SearchApi;

import io.reactivex.functions.Function;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.analytics.configuration.AnalyticsEventsTypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class JsonConverters implements Function<JsonElement, Object> {
    public final static JsonConverters analyticsEventsParser = new JsonConverters(0);

    public final static JsonConverters itemsParser = new JsonConverters(1);

    public final static JsonConverters idParser = new JsonConverters(2);

    public final int mode;

    public JsonConverters(int mode) {
        this.mode = mode;
    }

    @Override
    public Object apply(JsonElement json) {
        Object result = null;
        // Any mode other than 0 or 1 falls to the default branch, so only mode 2 is meant to reach
        // it.
        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter(json, "it");
                Type type = new AnalyticsEventsTypeToken().getType();
                Intrinsics.checkNotNullExpressionValue(type, "object : TypeToken<HashM…Configuration>>() {}.type");
                // Only the "analyticsEvents" member is read. When it is absent, get returns null
                // and Gson's fromJson on a null element returns null, so the result is null rather
                // than an empty map.
                result = (HashMap) new Gson().fromJson(json.getAsJsonObject().get("analyticsEvents"), type);
                break;
            case 1:
                ArrayList<SearchApi.SearchTerm> items = new ArrayList<>();
                // A null input, or a null array, yields an empty list rather than an error.
                if (json != null) {
                    JsonArray array = json.getAsJsonArray();
                    if (array != null) {
                        items = new ArrayList<>(array.size());
                        for (int i = 0; i < array.size(); i++) {
                            // Each array entry is read with getAsString, so entries must be JSON
                            // primitives; ["a","b"] becomes two SearchTerm objects in array order.
                            items.add(new SearchApi.SearchTerm(array.get(i).getAsString()));
                        }
                    }
                }
                result = items;
                break;
            default:
                result = json.getAsJsonObject().get("id").getAsString();
                break;

        }
        return result;
    }
}
