/*
 * Menu item handler for the reader. It closes the popup, flips the full-screen highlight flag in
 * memory and in SharedPreferences, and then redraws the current page.
 */
package app.dispatch2;

import android.view.View;

import app.remoteconfig.AppPreferences;
import androidx.appcompat.widget.ListPopupWindow;
import com.evsanor.pressreader.android.NewspaperView;
import menu.DocumentLoader;

public final class HighlightToggle implements DocumentLoader.OnItemClickListener {

    public final NewspaperView view;
    public final ListPopupWindow issue;

    public HighlightToggle(NewspaperView view, ListPopupWindow issue) {
        this.view = view;
        this.issue = issue;
    }

    @Override
    public final void onItemClick(int i) {
        String tag = NewspaperView.TAG;
        view.dismissDialog(issue);
        AppPreferences preferences = view.preferences;
        // The XOR assignment flips the in-memory flag and returns the new value; if the flag was
        // false, it becomes true and true is stored.
        boolean showHighlight = preferences.showHighlightFullScreen ^= true;
        preferences.prefs.edit().putBoolean("show_highlight_full_screen", showHighlight).apply();
        View pageView = view.getPageView();
        // There may be no page view yet, and then the redraw is skipped.
        if (pageView != null) {
            pageView.invalidate();
        }
    }
}
