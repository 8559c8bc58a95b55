package app.ui.listener;

import android.view.View;

/**
 * Stateless; share INSTANCE wherever clicks should be swallowed.
 */
public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(View v) {
        // Clicks are consumed without any action.
    }
}
