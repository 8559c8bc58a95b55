/*
 * An RxJava Function that turns a Gson tree into a model: the tree is written back to JSON text,
 * which the Moshi adapter then reads.
 */
package network;

import com.google.gson.JsonElement;
import com.squareup.moshi.JsonAdapter;

import io.reactivex.functions.Function;

/**
 * Parses a JSON response into its model with the given Moshi adapter. The kind tells the call
 * sites apart (0 a document, 1 the recommended featured list); both parse the same way.
 */
public final class JsonResponseParser<T> implements Function<JsonElement, T> {
    public final JsonAdapter<T> adapter;
    public final int kind;

    public JsonResponseParser(JsonAdapter<T> adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public final T apply(JsonElement json) throws Exception {
        T value = adapter.fromJson(json.toString());
        // RxJava 2 does not allow a null result, so a null from the adapter becomes an IOException
        // in the stream.
        if (value == null) {
            throw new java.io.IOException("Empty response");
        }
        return value;
    }
}
