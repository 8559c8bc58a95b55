/*
 * Stateless RxJava Function, shared through INSTANCE, that casts its input to a JsonElement and
 * builds a CollectionList from it; Gson's getAsJsonArray throws if the element is not a JSON
 * array.
 */
package app.collection;

import app.collections.CollectionList;

import io.reactivex.functions.Function;

import com.google.gson.JsonElement;

import kotlin.jvm.internal.Intrinsics;

public final class ArrayElementMapper implements Function {
    public static final ArrayElementMapper INSTANCE = new ArrayElementMapper();

    @Override
    public final Object apply(Object o) {
        JsonElement it = (JsonElement) o;
        Intrinsics.checkNotNullParameter(it, "it");
        return CollectionList.fromJsonArray(it.getAsJsonArray());
    }
}
