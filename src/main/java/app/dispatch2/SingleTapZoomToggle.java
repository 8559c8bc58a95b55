/*
 * Menu item handler that flips the single-tap zoom preference, saves the reading position on the
 * issue, and recreates the activity.
 */
package app.dispatch2;

import app.callbacks.PreferenceUtils;
import app.remoteconfig.AppPreferences;
import androidx.appcompat.widget.ListPopupWindow;
import com.evsanor.pressreader.android.NewspaperView;
import menu.DocumentLoader;

public final class SingleTapZoomToggle implements DocumentLoader.OnItemClickListener {

    public final NewspaperView view;
    public final ListPopupWindow issue;

    public SingleTapZoomToggle(NewspaperView view, ListPopupWindow issue) {
        this.view = view;
        this.issue = issue;
    }

    @Override
    public final void onItemClick(int i) {
        String tag = NewspaperView.TAG;
        view.dismissDialog(issue);
        AppPreferences preferences = view.preferences;
        // The XOR assignment flips the in-memory flag and returns the new value, which is then
        // persisted.
        boolean singleTapZoom = preferences.singleTapZoom ^= true;
        PreferenceUtils.putBoolean(preferences.prefs, "single_tap_zoom", singleTapZoom);
        // The intent must carry extras with an issue_id. The matching item gets the current read
        // position as its page, so the position survives recreate().
        view.issueManager.findItem(view.getIntent().getExtras().getString("issue_id")).setCurrentPage(view.issue.readPosition);
        // Recreating the activity rebuilds the reader with the new zoom setting.
        view.recreate();
    }
}
