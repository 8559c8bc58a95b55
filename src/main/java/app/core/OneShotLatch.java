package app.core;

/**
 * Lets exactly one caller proceed; there is no reset.
 */
public class OneShotLatch {
    public boolean acquired;

    // Returns this latch on the first call and null on every later call
    public final OneShotLatch tryAcquire() {
        if (this.acquired) {
            return null;
        }
        this.acquired = true;
        return this;
    }

    public final OneShotLatch takeContent() {
        return tryAcquire();
    }
}
