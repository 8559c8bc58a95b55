/*
 * Delays an action until a view has a real size, either running it at once or through a layout
 * listener that fires only once.
 */
package app.viewutil;

import android.view.View;
import kotlin.jvm.functions.Function1;

/**
 * View helpers for work that needs the view's measured size.
 */
public final class ViewExtensions {

    private ViewExtensions() {
    }

    /**
     * Runs the action with the view once it is laid out: at once when it already is, otherwise
     * after its next layout (once).
     */
    public static void afterLayout(View view, Function1<? super View, ?> action) {
        // isLayoutRequested catches a view that was laid out before but is waiting for a new pass,
        // so its current size is stale.
        if (view.isLaidOut() && !view.isLayoutRequested()) {
            action.invoke(view);
            return;
        }
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The listener is removed before the action runs, so the action runs only once
                // even if it starts another layout.
                v.removeOnLayoutChangeListener(this);
                action.invoke(v);
            }
        });
    }
}
