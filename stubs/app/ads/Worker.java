// Stand-in for the background executor of Google Mobile Ads (play-services-ads, not served; the shipped
// zz name is not recoverable), under the name the callers use: submit(work) runs the work on its
// threads and returns its future.
package app.ads;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public final class Worker {
    private final ExecutorService executor;

    public Worker(ExecutorService executor) {
        this.executor = executor;
    }

    public <T> Future<T> submit(Callable<T> work) {
        return executor.submit(work);
    }
}
