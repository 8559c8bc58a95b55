/*
 * Three mapping functions in one class, chosen by kind. Kind 0 reads the token string from a JSON
 * response, kind 1 discards its input and yields Unit, and any other kind wraps a MastheadInfo in
 * an OptionalValue.
 */
package app.service2;

import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.catalog.MastheadInfo;

import io.reactivex.functions.Function;
import json.JsonHelper;
import kotlin.Unit;
import app.core.OptionalValue;

public final class JsonMapper3 implements Function {
    public final static JsonMapper3 mastheadMapper = new JsonMapper3(2);
    public final static JsonMapper3 pageMapper = new JsonMapper3(1);
    public final static JsonMapper3 TOKEN_MAPPER = new JsonMapper3(0);
    public final int kind;

    public JsonMapper3(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                JsonElement jsonElement = (JsonElement) obj;
                Object lock = HomefeedRequests.lock;
                // Passes "" as the third argument to the helper that reads the token.
                return JsonHelper.getString(jsonElement, "token", "");
            case 1:
                // Turns any response into a value-free signal, so callers only learn that the
                // request succeeded.
                return Unit.INSTANCE;
            default:
                MastheadInfo info = (MastheadInfo) obj;
                return OptionalValue.of(info);
        }
    }
}
