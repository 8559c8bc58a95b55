// Stand-in for io.piano.android.id.PianoIdClient (Piano ID SDK, not on the registry), under the short
// name the callers use: made from the API, Moshi and the app id; c(callback) registers a callback;
// b_2 = SignInContext, the sign-in it starts (which ends failed, see to.c_2).
package to;

import com.squareup.moshi.Moshi;

import io.piano.android.id.models.PianoIdApi;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class d_2 {
    public final PianoIdApi a;
    public final Moshi b;
    public final String e;
    public final List<Object> callbacks = new CopyOnWriteArrayList<>();

    public d_2(PianoIdApi api, Moshi moshi, String aid) {
        this.a = api;
        this.b = moshi;
        this.e = aid;
    }

    public final d_2 c(Object callback) {
        callbacks.add(callback);
        return this;
    }

    public static final class b_2 {
        public final d_2 a;

        public b_2(d_2 client) {
            this.a = client;
        }
    }
}
