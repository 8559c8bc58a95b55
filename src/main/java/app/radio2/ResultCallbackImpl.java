/*
 * Receives the result of an issue order. A successful purchase sends ResumeCommand to the
 * fragment, which resumes playback.
 */
package app.radio2;

import app.core.OrderHelper;

/**
 * Result of the purchase of an issue the radio needs: once it is bought, playback resumes.
 */
public final class ResultCallbackImpl implements OrderHelper.ResultCallback {
    public final RadioFragment fragment;
    public final OrderHelper orderHelper;

    public ResultCallbackImpl(RadioFragment fragment, OrderHelper orderHelper) {
        this.fragment = fragment;
        this.orderHelper = orderHelper;
    }

    @Override
    public void onResult(boolean success) {
        // A failed purchase leaves playback as it was and shows nothing.
        if (success) {
            fragment.handleCommand(RadioCommand.ResumeCommand.INSTANCE);
        }
    }
}
