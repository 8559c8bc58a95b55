package app.dispatch2;

import app.sections.Section2;
import app.events.DownloadEvent;
import app.library3.IssueItem;
import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.newspaperview.NewspaperRenderView;
import com.evsanor.pressreader.android.pageslider.PageSliderView;

/**
 * Updates the reader's pages after a download event, redrawing or refreshing only when the event
 * touches the pages around the one being read. It does nothing if the view is finishing, has no
 * render view or the issue has no layout.
 */
public final class RenderRefreshRunnable implements Runnable {
    public final NewspaperView view;
    public final DownloadEvent event;
    
    public RenderRefreshRunnable(final NewspaperView view, final DownloadEvent event) {
        super();
        this.view = view;
        this.event = event;
    }
    
    @Override
    public final void run() {
        final NewspaperView view = this.view;
        final DownloadEvent event = this.event;
        final String sRestoredArticleId = NewspaperView.restoredArticleId;
        if (!view.isFinishing() && view.renderView != null) {
            final IssueItem issue = view.issue;
            if (issue.layout != null) {
                final Object data = event.data;
                int n = 1;
                // A section counts when the read position lies within one page of it: for a
                // section from 5 to 8, positions 4 to 9 react.
                if (data instanceof Section2) {
                    final Section2 section2 = (Section2)data;
                    final int readPosition = issue.readPosition;
                    if (readPosition >= section2.from - 1 && readPosition <= section2.to + 1) {
                        // An unfinished section or an event without the flag only redraws the
                        // visible render view; a complete, flagged section reloads the pages.
                        if (section2.progress < 100 || !event.flag) {
                            final NewspaperRenderView newspaperRenderView = (NewspaperRenderView)view.renderSwitcher.getCurrentView();
                            if (newspaperRenderView != null) {
                                newspaperRenderView.invalidateView();
                            }
                        }
                        else {
                            view.refreshPages();
                        }
                    }
                }
                else {
                    int n2;
                    // Status 128 refreshes pages unconditionally and skips the readiness check.
                    if (event.status == 128) {
                        n2 = 1;
                    }
                    else {
                        n2 = 0;
                    }
                    // A page around the current one that is not ready yet leaves the refresh flag set
                    checkPages: {
                        if (n2 == 0 && view.pdfController != null) {
                            // For read position 5 in a 20-page issue, pages 4, 5 and 6 are
                            // checked; if all are ready, n becomes 0 and nothing is refreshed, and
                            // with no pdfController, n also becomes 0.
                            int max = Math.max(1, issue.readPosition - 1);
                            while (true) {
                                final IssueItem current = view.issue;
                                if (max > Math.min(current.readPosition + 1, current.getNumber())) {
                                    break;
                                }
                                if (!view.pdfController.isPageReady(max)) {
                                    break checkPages;
                                }
                                ++max;
                            }
                        }
                        n = n2;
                    }
                    if (n != 0) {
                        view.refreshPages();
                    }
                    // The same status also reloads the page slider with the current issue,
                    // provided it has a layout.
                    if (event.status == 128) {
                        final IssueItem current = view.issue;
                        if (current.layout != null) {
                            final PageSliderView pageSlider = view.pageSlider;
                            if (pageSlider != null) {
                                pageSlider.setDocument(current);
                            }
                        }
                    }
                }
            }
        }
    }
}
