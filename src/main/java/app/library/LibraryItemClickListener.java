/*
 * Opens a publication's issue when a library item is clicked. On each click it reads the title,
 * cid and formatted issue date from the captured Publication. It passes them, with the source id
 * and the host's router fragment, to the navigator's openIssue.
 */
package app.library;

import android.view.View;

import app.download2.NewspaperItem;

import app.core.Publication;
import app.di3.AppComponent;
import app.navigation.NavigationHost;
import app.navigation.PageNavigator;

import com.evsanor.pressreader.android.core.RouterFragment;

import java.util.Date;

public final class LibraryItemClickListener implements View.OnClickListener {

    public final NavigationHost activity;
    public final Publication newspaper;
    public final String sourceId;

    public LibraryItemClickListener(final NavigationHost activity, final Publication newspaper, final String sourceId) {
        this.activity = activity;
        this.newspaper = newspaper;
        this.sourceId = sourceId;
    }

    @Override
    public final void onClick(final View view) {
        final PageNavigator settingsStore = AppComponent.getInstance().getSettingsStore();
        final RouterFragment routerFragment = activity.getRouterFragment();
        String title = newspaper.getTitle();
        String cid = newspaper.getCid();
        final Date issueDate = newspaper.getIssueDate();
        String format;
        if (issueDate != null) {
            format = NewspaperItem.dateFormat.format(issueDate);
        } else {
            format = null;
        }
        // A missing issue date, or a null from the formatter, becomes the empty string, so
        // openIssue never receives null for the date.
        if (format == null) {
            format = "";
        }
        settingsStore.openIssue(routerFragment, title, cid, format, sourceId);
    }
}
