/*
 * Menu click handler that dismisses the given popup through the view, then shows a single-choice
 * dialog of sleep options with the stored index preselected.
 */
package com.evsanor.pressreader.android;

import androidx.appcompat.app.AlertDialog;

import app.dispatch2.PostponeSleepListener;
import app.remoteconfig.AppPreferences;
import androidx.appcompat.widget.ListPopupWindow;
import com.evsanor.magnoliabn2.android.R;
import menu.DocumentLoader;

/**
 * Menu item handler that closes the settings popup and lets the user pick the postpone sleep delay.
 */
public final class SleepPostponeAction implements DocumentLoader.OnItemClickListener {

    public final NewspaperView view;
    public final ListPopupWindow issue;

    public SleepPostponeAction(NewspaperView view, ListPopupWindow issue) {
        this.view = view;
        this.issue = issue;
    }

    @Override
    public final void onItemClick(int i) {
        // The clicked position is ignored; any item opens the same dialog.
        view.dismissDialog(issue);
        AppPreferences preferences = view.settings;
        // A pick goes to PostponeSleepListener. Cancel has no listener, so it only closes the
        // dialog.
        new AlertDialog.Builder(view, R.style.Theme_Pressreader_Info_Dialog_Alert)
                .setTitle(R.string.postpone_sleep)
                .setSingleChoiceItems(preferences.getSleepOptions(), preferences.getSleepIndex(), new PostponeSleepListener(view))
                .setNegativeButton(R.string.btn_cancel, null)
                .show();
    }
}
