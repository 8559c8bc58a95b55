// Stand-in for the future helpers of Google Mobile Ads (play-services-ads, not served; shipped under a
// zz name), under the name the callers use: logOnFailure(future, name) logs (to logcat) when the
// future fails.
package ads;

import android.util.Log;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

public final class Futures {
    private Futures() {
    }

    public static void logOnFailure(PendingFuture future, String name) {
        future.addListener(() -> {
            try {
                future.get();
            } catch (ExecutionException e) {
                Log.w("Ads", name + " failed", e.getCause());
            } catch (CancellationException e) {
                Log.w("Ads", name + " was cancelled");
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
    }
}
