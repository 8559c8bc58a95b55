/*
 * Menu item handler that closes the popup, stores the opposite of the current smart zoom setting,
 * and redraws the page.
 */
package app.dispatch2;

import android.view.View;

import app.remoteconfig.AppPreferences;
import androidx.appcompat.widget.ListPopupWindow;
import com.evsanor.pressreader.android.NewspaperView;
import menu.DocumentLoader;

public final class SmartZoomToggle implements DocumentLoader.OnItemClickListener {

    public final NewspaperView view;
    public final ListPopupWindow issue;

    public SmartZoomToggle(NewspaperView view, ListPopupWindow issue) {
        this.view = view;
        this.issue = issue;
    }

    @Override
    public final void onItemClick(int i) {
        String tag = NewspaperView.TAG;
        view.dismissDialog(issue);
        AppPreferences preferences = view.preferences;
        // Unlike the other toggles, this one assigns no in-memory field; it only writes the stored
        // value.
        boolean smartZoom = !preferences.isSmartZoomEnabled();
        preferences.prefs.edit().putBoolean("smart_zoom", smartZoom).apply();
        View pageView = view.getPageView();
        // There may be no page view, and then the redraw is skipped.
        if (pageView != null) {
            pageView.invalidate();
        }
    }
}
