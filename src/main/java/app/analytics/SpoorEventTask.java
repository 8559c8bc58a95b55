/*
 * Sends one screen-and-label analytics event as a JSON POST when called, using the shared
 * ApiClient's token, device id, Gson instance and HTTP client. call builds the event with
 * SpoorEvents.build, serializes it and enqueues the request asynchronously with a SpoorEvents
 * callback. It then returns Unit without waiting for the response.
 */
package app.analytics;

import app.analytics.SpoorEvents;

import com.evsanor.pressreader.android.SpoorEvent;

import java.util.concurrent.Callable;

import okhttp3.RequestBody;
import app.network.ApiClient;

public final class SpoorEventTask implements Callable {
    public final String label;
    public final String screen;

    public SpoorEventTask(String screen, String label) {
        this.screen = screen;
        this.label = label;
    }

    @Override
    public final Object call() {
        String screen = this.screen;
        String label = this.label;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(screen, "$screen");
        ApiClient apiClient = ApiClient.instance;
        // This exception is thrown outside the try block, so a missing client reaches whoever runs
        // this Callable, while a missing token further down is only logged.
        if (apiClient == null) {
            throw new RuntimeException("Spoor is not initialized");
        }
        try {
            String spoorId = apiClient.mAuthToken;
            if (spoorId != null) {
                SpoorEvent event = SpoorEvents.build(screen, label, spoorId, apiClient.deviceId);
                okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
                requestBuilder.url("https://analytics-ingest.example/ingest");
                requestBuilder.addHeader("Accept", "application/json");
                requestBuilder.addHeader("Content-Type", "application/json");
                RequestBody.Companion bodyFactory = RequestBody.Companion;
                String json = apiClient.gson.toJson(event);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(json, "gson.toJson(spoorEvent)");
                // A null media type leaves the body without a content type of its own, so the
                // explicit Content-Type header above is what describes the payload.
                requestBuilder.post(bodyFactory.create(json, null));
                okhttp3.Request request = requestBuilder.build();
                okhttp3.Call call = apiClient.httpClient.newCall(request);
                SpoorEvents callback = new SpoorEvents();
                ((okhttp3.internal.connection.RealCall) call).enqueue(callback);
            } else {
                throw new RuntimeException("Spoor id is not set");
            }
        } catch (RuntimeException e) {
            timber.log.Timber.e(e);
        }
        return kotlin.Unit.INSTANCE;
    }
}
