/*
 * A click listener that picks its action from kind at click time, so one class can serve several
 * buttons with different targets.
 */
package actions;

import android.view.View;

import com.evsanor.pressreader.android.flow.base.FlowFragment;

/**
 * Clicks in the article flow, by kind: 2 is "show original" on the translation disclaimer.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ActionClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            // For this kind target must be a FlowFragment, or the cast throws ClassCastException
            // on the click.
            case 2:
                ((FlowFragment) target).showOriginal();
                break;
            default:
                break;
        }
    }
}
