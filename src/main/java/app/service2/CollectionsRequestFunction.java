/*
 * Maps each page set id in a stream to a PUT of the same payload to that page set's collections,
 * using the service and payload fixed at construction.
 */
package app.service2;

import io.reactivex.functions.Function;

import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;

public final class CollectionsRequestFunction implements Function {
    public final Service service;
    public final JsonObject payload;

    public CollectionsRequestFunction(Service service, JsonObject jsonObject) {
        this.service = service;
        this.payload = jsonObject;
    }

    @Override
    public final Object apply(Object o) {
        Service service = this.service;
        // Returns the Single itself, not its response, so the caller has to flatten it to wait for
        // the result.
        return PageSetRequests.fetchCollections((String) o, service, this.payload);
    }
}
