/*
 * An Rx mapping function with two shared instances chosen by kind: one pulls a URL string out of a
 * JSON reply, the other replaces whatever it gets with JsonNull.
 */
package app.service2;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;

/** Kind 0 reads the "url" of a direct-link reply; kind 1 turns a failed request into a JSON null. */
public final class UrlExtractor implements io.reactivex.functions.Function<Object, Object> {
    public static final UrlExtractor URL_EXTRACTOR = new UrlExtractor(0);
    public static final UrlExtractor NULL_JSON = new UrlExtractor(1);

    public final int kind;

    public UrlExtractor(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object value) {
        if (kind == 0) {
            // Throws, and so fails the stream, when the reply is not an object or has no "url"
            // member.
            return ((JsonElement) value).getAsJsonObject().get("url").getAsString();
        }
        // Every kind other than 0 lands here, whatever the input.
        return JsonNull.INSTANCE;
    }
}
