/*
 * Refresh listener for the document reader's render view. Each refresh finds the page view the
 * switcher currently shows and, when it has a laid-out page, has that page save itself as the
 * current one. The activity is held weakly, so the listener does not keep a closed reader in
 * memory.
 */
package readingmap;

import android.view.View;
import android.widget.ViewSwitcher;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.documents.DocumentReaderActivity;
import com.evsanor.pressreader.android.newspaperview.BaseRenderView;
import com.evsanor.pressreader.android.newspaperview.NewspaperRenderView;

import java.lang.ref.WeakReference;

/**
 * The document reader's reading map: when the page view settles, the page it shows is kept as
 * the document's read position.
 */
public final class ReadingMapListener implements BaseRenderView.RefreshListener {
    private final WeakReference<DocumentReaderActivity> activity;

    public ReadingMapListener(DocumentReaderActivity activity) {
        this.activity = new WeakReference<>(activity);
    }

    @Override
    public void refreshView() {
        DocumentReaderActivity reader = activity.get();
        // A refresh that arrives after the activity was collected, or while it is finishing, does
        // nothing.
        if (reader == null || reader.isFinishing())
            return;
        ViewSwitcher switcher = reader.findViewById(R.id.newspaper_view_switcher);
        View current = switcher != null ? switcher.getCurrentView() : null;
        // This is also false when the switcher is missing, because current is then null.
        if (current instanceof NewspaperRenderView) {
            BaseRenderView renderView = ((NewspaperRenderView) current).getCurrent();
            // A page without a layout has nothing measured to save yet.
            if (renderView.page != null && renderView.page.layout != null) {
                renderView.page.saveCurrentPage();
            }
        }
    }
}
