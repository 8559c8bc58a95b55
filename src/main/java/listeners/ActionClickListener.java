/*
 * One listener class serves several click actions, picked by the kind fixed at construction. Only
 * kind 1 is handled; any other kind throws IllegalStateException on the click itself.
 */
package listeners;

import android.view.View;

import app.article2.ArticleFragment;

/**
 * Click listener by kind. Kind 1: the close button of an interstitial shown over an article; the
 * article screen's view model announces the ad closed, and the screen hides the ad views.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ActionClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            // target must be an ArticleFragment here, or the cast throws ClassCastException.
            case 1:
                ((ArticleFragment) target).getViewModel().onAdClosed();
                return;
            default:
                throw new IllegalStateException("Unknown kind " + kind);
        }
    }
}
