// Stand-in for the measurement state service of Play services measurement internals (not served;
// shipped under a zz name), under the short name the callers use: r(time, clear) = reset the state kept
// in the process at that time (the events logged so far are dropped when clear is set).
package app.util;

public class m5_2 extends i7_2 {
    public m5_2(d4_2 a) {
        super(a);
    }

    @Override
    public void onStart() {
    }

    public void r(long time, boolean clear) {
        c();
        a.u().resetTime.b(time);
        if (clear) {
            a.w().clear();
        }
    }
}
