/*
 * A one-shot listener on a LayoutTransition that reacts only when a whole run has finished. It
 * then lays out the container it was built with again.
 */
package app.more;

import android.animation.LayoutTransition;
import android.view.View;
import android.view.ViewGroup;

/**
 * Follows one run of a splash view group's layout transition: once the group's last transition
 * ends, the group is laid out again and the listener removes itself, so the listeners added on
 * each hideProgress do not pile up.
 */
public final class LayoutTransitionListener implements LayoutTransition.TransitionListener {
    public final ViewGroup container;

    public LayoutTransitionListener(ViewGroup container) {
        this.container = container;
    }

    @Override
    public final void startTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
    }

    @Override
    public final void endTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
        // endTransition is called once for each animated child. isRunning becomes false only after
        // the last one, so the removal and the relayout happen once per run. Removing the listener
        // here also means the next run needs a new listener.
        if (!transition.isRunning()) {
            transition.removeTransitionListener(this);
            this.container.requestLayout();
        }
    }
}
