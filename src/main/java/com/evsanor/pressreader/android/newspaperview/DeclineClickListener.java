/*
 * Calls onDismiss on the listener of the FreeTrialExpiredFragment given as target. The listener is
 * read at click time, so one set or cleared after the button is wired still takes effect.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.view.View;

import app.more.FreeTrialExpiredFragment;

/**
 * The decline button of a card: on the free trial card (kind 1) it dismisses the card through
 * the fragment's listener; nothing happens without a listener.
 */
public final class DeclineClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public DeclineClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // target must be a FreeTrialExpiredFragment, or the cast throws ClassCastException on the
        // first click.
        FreeTrialExpiredFragment fragment = (FreeTrialExpiredFragment) this.target;
        FreeTrialExpiredFragment.FreeTrialListener listener = fragment.listener;
        if (listener != null) {
            listener.onDismiss();
        }
    }
}
