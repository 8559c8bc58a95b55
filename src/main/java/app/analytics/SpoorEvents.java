/*
 * Makes the Spoor page event and also serves as the OkHttp callback of its send. A failure or a
 * non-successful status is only logged and never retried.
 */
package app.analytics;

import com.evsanor.pressreader.android.Content;
import com.evsanor.pressreader.android.Context;
import com.evsanor.pressreader.android.Device;
import com.evsanor.pressreader.android.SpoorEvent;
import com.evsanor.pressreader.android.User;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Builds the Spoor page event sent by SpoorEventTask, and logs the outcome of its request.
 */
public final class SpoorEvents implements Callback {

    /**
     * A "page" event for the screen, with the label as its action, the Spoor device id and the
     * user's reference number.
     */
    public static SpoorEvent build(String screen, String label, String spoorId, String deviceId) {
        // Only the screen is filled into the context; its other slots and the content stay null.
        Context context = new Context(null, screen, null, new Content(null));
        // deviceId goes into the Device and spoorId into the User.
        return new SpoorEvent("page", label, context, new Device(deviceId), new User(spoorId));
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        timber.log.Timber.e(e);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        if (!response.isSuccessful()) {
            timber.log.Timber.e("Spoor event rejected: %d", response.code());
        }
        // Every response is closed, rejected ones included, so OkHttp can release the connection.
        response.close();
    }
}
