/*
 * One shared click listener whose onClick has no effect, so a view using it takes clicks without
 * acting on them.
 */
package app.webviewer;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(View view) {
        // Consumes the click without further action.
        int defaultIndex = PopupControllerFragment.DEFAULT_INDEX;
    }
}
