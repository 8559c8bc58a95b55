// Stand-in for the scheduler of Play services measurement internals (not served; shipped under a zz
// name), under the short name the callers use: a = the central measurement object, i = the lock its
// worker threads wait on, j = the permits that cap how many run at once (two: worker and network),
// c / d = the current worker and network threads (null when none runs).
package app.util;

import java.util.concurrent.Semaphore;

public class b4_2 {
    public final d4_2 a;
    public final Object i = new Object();
    public final Semaphore j = new Semaphore(2);
    public Thread c;
    public Thread d;

    public b4_2(d4_2 a) {
        this.a = a;
    }
}
