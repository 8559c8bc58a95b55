// Stand-in for a queued task of the Play services measurement scheduler (not served; shipped under a zz
// name), under the short name the callers use: a FutureTask that runs its work once; b = whether it
// keeps the worker thread's priority (false: runs at background priority).
package app.util;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class z3_2 extends FutureTask<Object> {
    public final boolean b;

    public z3_2(Runnable work, boolean keepsPriority) {
        super(work, null);
        this.b = keepsPriority;
    }

    public z3_2(Callable<Object> work, boolean keepsPriority) {
        super(work);
        this.b = keepsPriority;
    }
}
