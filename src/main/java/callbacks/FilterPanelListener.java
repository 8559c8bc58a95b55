/*
 * Adapter listener holding the DownloadedFilterPanelView it reports to, set once at construction
 * and never replaced.
 */
package callbacks;

import app.library2.FilterListAdapter;

import com.evsanor.pressreader.android.mylibrary.DownloadedFilterPanelView;

/**
 * The filter panel's listener on its adapter's rows; it keeps the panel it serves.
 */
public final class FilterPanelListener implements FilterListAdapter.Listener {
    public final DownloadedFilterPanelView panel;

    public FilterPanelListener(DownloadedFilterPanelView panel) {
        this.panel = panel;
    }
}
