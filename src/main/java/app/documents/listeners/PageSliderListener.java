/*
 * Connects the page sliders to the reader activity. A page change navigates with goToPage, and a
 * visibility change adjusts the toolbar state. Toolbar margins are then recomputed in either case.
 */
package app.documents.listeners;

import com.evsanor.pressreader.android.documents.DocumentReaderActivity;
import com.evsanor.pressreader.android.pageslider.PageSliderView;

public final class PageSliderListener implements PageSliderView.SliderListener {
    public final DocumentReaderActivity activity;

    public PageSliderListener(DocumentReaderActivity documentReaderActivity) {
        this.activity = documentReaderActivity;
    }

    @Override
    public final void onPageChanged(int newPageIndex) {
        DocumentReaderActivity.goToPage(this.activity, newPageIndex);
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        // When the slider appears, toolbarVisibleOnTouch is cleared. When it hides, the chrome is
        // made visible instead.
        if (visible) {
            this.activity.toolbarVisibleOnTouch = false;
        } else {
            DocumentReaderActivity documentReaderActivity = this.activity;
            int i = DocumentReaderActivity.defaultFlags;
            documentReaderActivity.setChromeVisible(true);
        }
        DocumentReaderActivity readerActivity = this.activity;
        int flags = DocumentReaderActivity.defaultFlags;
        // Runs for both visible and hidden, so the margins always match the slider's new state.
        readerActivity.updateToolbarMargins();
    }
}
