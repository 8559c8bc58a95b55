package app.collection;

import app.json.JsonArrays;

import bp.h_2;

import com.google.gson.JsonElement;

import kotlin.jvm.internal.Intrinsics;

/**
 * Stateless mapper, so one shared instance serves every caller.
 */
public final class ArrayElementMapper implements h_2 {
    public static final ArrayElementMapper INSTANCE = new ArrayElementMapper();

    @Override
    public final Object apply(Object o) {
        // The cast throws ClassCastException if the input is not a JsonElement.
        JsonElement it = (JsonElement) o;
        Intrinsics.checkNotNullParameter(it, "it");
        // getAsJsonArray throws if the element is not a JSON array.
        return JsonArrays.fromJsonArray(it.getAsJsonArray());
    }
}
