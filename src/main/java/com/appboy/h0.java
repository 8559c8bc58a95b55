package com.appboy;

import app.tracking.ReadingProgressTracker;

/**
 * Runnables chosen by kind.
 * Kind 4: the article's end was reached (ParallaxOverScrollView), the reading tracker is told.
 */
public final class h0 implements Runnable {
    public final Object target;
    public final int kind;

    public h0(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 4) {
            ((ReadingProgressTracker) target).onEndReached();
        }
    }
}
