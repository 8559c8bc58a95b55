/*
 * Runnable that stores a state pair, a delay and a force flag, so that running it later calls
 * owner.onStateChanged with exactly those values and null as the last argument.
 */
package app.util;

public final class DelayedCallTask implements Runnable {
    public final StateTracker owner;
    public final TrackedState first;
    public final TrackedState second;
    public final long delayMillis;
    public final boolean forceUpdate;

    public DelayedCallTask(StateTracker owner, TrackedState first, TrackedState second, long delayMillis, boolean forceUpdate) {
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.delayMillis = delayMillis;
        this.forceUpdate = forceUpdate;
    }

    @Override
    public final void run() {
        owner.onStateChanged(first, second, delayMillis, forceUpdate, null);
    }
}
