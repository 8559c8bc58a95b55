/*
 * Builds the REST requests for the home feed, which page through feed items, register a feed token
 * and load preload data. Only fetchPreload runs synchronously. It blocks on its request and stores
 * each non-null response in HomefeedCache, under the shared lock, so concurrent callers wait and
 * then read the cached value instead of each making a request.
 */
package app.service2;

import io.reactivex.internal.operators.completable.CompletableFromSingle;
import logging.Logger;
import io.reactivex.Completable;
import io.reactivex.Single;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.RestRequest;

import java.util.Date;

public final class HomefeedRequests {
    /**
     * Guards every read and fill of the preload cache; it is held for the whole network call, so
     * other preload callers block until that call ends.
     */
    public static final Object lock = new Object();
    public static final HomefeedRequests INSTANCE = new HomefeedRequests();

    public static Single<JsonElement> fetchHomefeedItems(int direction, String token, String injectArticleId, int limit, boolean include) {
        RestRequest restRequest = new RestRequest(app.core.Services.getDefaultService(), "v1/homefeed/items");
        restRequest.addParameter("direction", String.valueOf(direction));
        restRequest.addParameter("token", token);
        restRequest.addParameter("limit", String.valueOf(limit));
        restRequest.addParameter("include", Boolean.toString(include));
        restRequest.addParameter("injectArticleId", injectArticleId);
        restRequest.addParameter("articleFields", Integer.toString(3439));
        return restRequest.get();
    }

    public static JsonElement fetchPreload(boolean forceReload, Service service) {
        JsonElement jsonElement = null;
        // A null or offline service returns null without touching the cache.
        if (service != null && !service.offline) {
            RestRequest restRequest = new RestRequest(service, "preload");
            // When a body is set, its hash is appended, so requests to one URL with different
            // bodies get separate cache entries.
            String cacheKey = restRequest.body == null ? restRequest.buildUrl() : restRequest.buildUrl() + restRequest.body.hashCode();
            if (cacheKey != null) {
                synchronized (lock) {
                    // forceReload skips the lookup but still stores the new result.
                    if (!forceReload) {
                        jsonElement = (JsonElement) HomefeedCache.cache.get(cacheKey);
                    }
                    if (jsonElement == null) {
                        try {
                            // Blocks the calling thread; any error is logged and leaves null,
                            // which is not cached, so the next call tries again.
                            jsonElement = restRequest.get().blockingGet();
                        } catch (Throwable th) {
                            Logger.logError(th);
                        }
                        if (jsonElement != null) {
                            // kept for 15 minutes
                            HomefeedCache.cache.put(cacheKey, new Date().getTime() + 900000, jsonElement);
                        }
                    }
                }
            }
        }
        return jsonElement;
    }

    public static Completable createHomefeedToken(String token) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", token);
        RestRequest restRequest = new RestRequest(app.core.Services.getDefaultService(), "v1/homefeed/token");
        restRequest.body = jsonObject.toString();
        // The PUT's response body is dropped; the caller sees only completion or an error.
        return new CompletableFromSingle<>(restRequest.put());
    }
}
