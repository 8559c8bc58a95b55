/*
 * Runnable that, when run, calls updateEmptyState(true) on the text-flow fragment it was built
 * with, passing true on every run.
 */
package refresh;

import app.ralraro.TextFlowFragment;

/** Runs when a refreshed text-flow feed has loaded: the empty state and position are updated. */
public final class FeedRefreshCallback implements Runnable {
    public final TextFlowFragment fragment;
    public final int kind;

    public FeedRefreshCallback(TextFlowFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        fragment.updateEmptyState(true);
    }
}
