/*
 * Packages a call to l3_2.l with its two stored arguments, cast to l3_2 and g3_2, so the call can
 * run later as a Runnable.
 */
package app.callbacks;

import bo.app.l3_2;
import bo.app.g3_2;

public final class PairRunnable
        implements Runnable {
    public final Object first;
    public final Object second;

    public PairRunnable(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        l3_2.l((l3_2) this.first, (g3_2) this.second);
    }
}
