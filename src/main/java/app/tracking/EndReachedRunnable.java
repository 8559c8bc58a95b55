/*
 * Runs one action chosen by kind against target. Only kind 4 does anything, calling onEndReached;
 * every other kind returns without effect.
 */
package app.tracking;

/**
 * Runnables chosen by kind.
 * Kind 4: the article's end was reached (ParallaxOverScrollView), the reading tracker is told.
 */
public final class EndReachedRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public EndReachedRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // With kind 4 the target must be a ReadingProgressTracker, or the cast throws
        // ClassCastException when the runnable runs.
        if (kind == 4) {
            ((ReadingProgressTracker) target).onEndReached();
        }
    }
}
