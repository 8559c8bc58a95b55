/*
 * Removes itself and the container's LayoutTransition once a layout animation on that container
 * has finished, so later child changes happen without animation.
 */
package app.more;

import android.animation.LayoutTransition;
import android.view.View;
import android.view.ViewGroup;

public final class TransitionCleanupListener implements LayoutTransition.TransitionListener {
    public final ViewGroup container;

    public TransitionCleanupListener(ViewGroup container) {
        this.container = container;
    }

    @Override
    public final void endTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
        // Once the transition has finished, detach it from the container it was set on
        if (transition != null && !transition.isRunning()) {
            LayoutTransition layoutTransition = this.container.getLayoutTransition();
            if (layoutTransition != null) {
                // The listener is removed from the container's current transition, which may not
                // be the one passed to this callback.
                layoutTransition.removeTransitionListener(this);
            }

            // Clearing the transition stops later add and remove calls on the container from
            // animating.
            this.container.setLayoutTransition(null);
        }
    }

    @Override
    public final void startTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
    }
}
