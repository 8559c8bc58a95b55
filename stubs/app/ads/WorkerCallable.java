// Stand-in for a Callable of the task graph inside Google Mobile Ads (play-services-ads, not served;
// an R8 lambda group, the shipped zz name is not recoverable), under the name the callers use: built
// from a RequestSpec and its kind (the callers use 1), call() runs the spec on the Worker's thread and
// gives its value.
package app.ads;

import java.util.concurrent.Callable;

public final class WorkerCallable implements Callable<Object> {
    public final RequestSpec spec;
    public final int kind;

    public WorkerCallable(RequestSpec spec, int kind) {
        this.spec = spec;
        this.kind = kind;
    }

    @Override
    public Object call() throws Exception {
        return spec.a();
    }
}
