package app.analytics;

import app.util.i0_2;

import com.evsanor.pressreader.android.SpoorEvent;

import java.util.concurrent.Callable;

import kt.b0_2;
import app.network.ApiClient;

/**
 * Posts one analytics event asynchronously and returns the unit value. Only a missing client is
 * thrown to the caller; other runtime failures are logged.
 */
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
        lq.i_2.f(screen, "$screen");
        ApiClient apiClient = ApiClient.instance;
        // This check sits outside the try, so an uninitialised client reaches the caller instead
        // of being logged.
        if (apiClient == null) {
            throw new RuntimeException("Spoor is not initialized");
        }
        try {
            String spoorId = apiClient.authToken;
            // A missing token is thrown inside the try and so ends up only in the log, and no
            // request is sent.
            if (spoorId != null) {
                SpoorEvent event = i0_2.h(screen, label, spoorId, apiClient.deviceId);
                kt.y_2.a_2 requestBuilder = new kt.y_2.a_2();
                requestBuilder.f("https://analytics-ingest.example/ingest");
                requestBuilder.c.a("Accept", "application/json");
                requestBuilder.c.a("Content-Type", "application/json");
                b0_2.a_2 bodyFactory = b0_2.a;
                String json = apiClient.gson.toJson(event);
                lq.i_2.e(json, "gson.toJson(spoorEvent)");
                requestBuilder.d(bodyFactory.a(json, null));
                kt.y_2 request = requestBuilder.a();
                kt.d_2 call = apiClient.httpClient.a(request);
                i0_2 callback = new i0_2();
                ((ot.e) call).K(callback);
            } else {
                throw new RuntimeException("Spoor id is not set");
            }
        } catch (RuntimeException e) {
            cv.a_2.a.d(e);
        }
        return yp.m_2.a;
    }
}
