// Stand-in for the component base of Play services measurement internals (not served; shipped under a
// zz name), under the short name the callers use: a = the central measurement object (d4_2), c() =
// make sure the component has started (onStart() runs once, on first use), b() = check it has its
// owner.
package app.util;

import java.util.Objects;

public abstract class i7_2 {
    public final d4_2 a;
    private boolean started;

    protected i7_2(n7_2 owner) {
        this(owner.a);
    }

    protected i7_2(d4_2 a) {
        this.a = Objects.requireNonNull(a, "null reference");
    }

    public abstract void onStart();

    public void b() {
        Objects.requireNonNull(a, "null reference");
    }

    public final void c() {
        synchronized (this) {
            if (started) {
                return;
            }
            started = true;
        }
        onStart();
    }
}
