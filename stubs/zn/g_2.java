// Stand-in for com.twitter.sdk.android.core.TwitterApiClient (Twitter kit, not served), under the
// short name the callers use: a(Class) = getService(Class). There is no Twitter service: every call of
// a service it makes fails with an IOException.
package zn;

import com.twitter.sdk.android.core.TwitterSession;

import java.io.IOException;
import java.lang.reflect.Proxy;

import okhttp3.Request;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class g_2 {
    private final TwitterSession session;

    public g_2(TwitterSession session) {
        this.session = session;
    }

    public final <T> T a(Class<T> service) {
        Object proxy = Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[] {service}, (target, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(this, args);
            }
            return new FailedCall<>(service.getSimpleName() + "." + method.getName());
        });
        return service.cast(proxy);
    }

    /** A call that fails: the Twitter service is not available. */
    static final class FailedCall<T> implements Call<T> {
        private final String name;
        private boolean executed;
        private boolean canceled;

        FailedCall(String name) {
            this.name = name;
        }

        @Override
        public Response<T> execute() throws IOException {
            executed = true;
            throw new IOException("Twitter is not available: " + name);
        }

        @Override
        public void enqueue(Callback<T> callback) {
            executed = true;
            callback.onFailure(this, new IOException("Twitter is not available: " + name));
        }

        @Override
        public boolean isExecuted() {
            return executed;
        }

        @Override
        public void cancel() {
            canceled = true;
        }

        @Override
        public boolean isCanceled() {
            return canceled;
        }

        @Override
        public Call<T> clone() {
            return new FailedCall<>(name);
        }

        @Override
        public Request request() {
            return new Request.Builder().url("http://twitter-unavailable.invalid/").build();
        }

        @Override
        public Timeout timeout() {
            return Timeout.NONE;
        }
    }
}
