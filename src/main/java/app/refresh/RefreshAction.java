/*
 * Casts its target to TextFlowFragment and updates the loading state from whether the fragment
 * holds only placeholder content. The cast happens inside run, so a wrong target fails only when
 * the action runs.
 */
package app.refresh;

import app.ralraro.TextFlowFragment;

/**
 * Runs when a refreshed text flow has loaded its data: the loading state and the translation badge
 * follow the new content.
 */
public final class RefreshAction implements Runnable {
    public final Object target;
    public final int kind;

    public RefreshAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        TextFlowFragment fragment = (TextFlowFragment) target;
        fragment.updateLoadingState(fragment.isPlaceholderOnly());
    }
}
