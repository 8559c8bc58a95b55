/*
 * Binds one page thumbnail to its adapter: each click hands the stored page number and page to the
 * adapter's togglePage, which decides between selecting and deselecting.
 */
package app.ui.widgets;

import android.view.View;

import com.evsanor.pressreader.android.view.PagesView;
import com.evsanor.pressreader.android.view.SelectableViewPage;

/** A tap on a page thumbnail of a pages view: selects the page, or drops it from the selection. */
public final class PageClickListener implements View.OnClickListener {
    public final PagesView.BasePageAdapter adapter;
    /** The 1-based page number. */
    public final int pageNum;
    public final SelectableViewPage page;

    public PageClickListener(PagesView.BasePageAdapter adapter, int pageNum, SelectableViewPage page) {
        this.adapter = adapter;
        this.pageNum = pageNum;
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        // The values captured at construction are used, so a row bound to another page needs a new
        // listener.
        adapter.togglePage(pageNum, page);
    }
}
