/*
 * Handles a finished layout load for the reader activity. It first decides whether pages 2 and 3
 * should be shown as a spread, then either reports missing files or completes the reader screen.
 * Completing the screen hides the progress indicator and runs the orientation layout on the first
 * load only. It also gives the page sliders the document and one shared PageSliderListener, queues
 * the chrome to hide after two seconds, and optionally repaints. Page data is read from the
 * activity's documentItem, which must be set before this consumer runs.
 */
package app.documents.listeners;

import android.view.View;

import com.evsanor.pressreader.android.documents.DocumentReaderActivity;
import com.evsanor.pressreader.android.pageslider.PageSliderView;

import app.catalog.Bounds;
import app.catalog.IssueLayout;
import app.catalog.IssuePage;
import app.document.LibraryDocument;
import library.LibraryItem;
import app.util.DeviceUtils;

import kotlin.jvm.internal.Intrinsics;

public final class DocumentLoadedConsumer implements io.reactivex.functions.Consumer {
    public final DocumentReaderActivity activity;
    /**
     * When true, the render view is invalidated after setup so it repaints with the new layout.
     */
    public final boolean forceRedraw;

    public DocumentLoadedConsumer(DocumentReaderActivity documentReaderActivity, boolean forceRedraw) {
        this.activity = documentReaderActivity;
        this.forceRedraw = forceRedraw;
    }

    @Override
    public final void accept(Object obj) {
        DocumentReaderActivity documentReaderActivity = this.activity;
        boolean redraw = this.forceRedraw;
        IssueLayout issueLayout = (IssueLayout) obj;
        int i = DocumentReaderActivity.defaultFlags;
        Intrinsics.checkNotNullParameter(documentReaderActivity, "this$0");
        // A result that arrives after the activity began finishing is ignored.
        if (!documentReaderActivity.isFinishing()) {
            LibraryDocument libraryDocument = documentReaderActivity.documentItem;
            if (libraryDocument == null) {
                Intrinsics.throwUninitializedPropertyAccessException("documentItem");
                throw null;
            } else if (libraryDocument.getNumber() > 2) {
                View view = documentReaderActivity.renderView;
                if (view != null) {
                    // Taking the larger and smaller of the view's two sides makes the test behave
                    // the same in portrait and landscape.
                    int longSide = view.getHeight() > view.getWidth() ? view.getHeight() : view.getWidth();
                    int shortSide = view.getHeight() < view.getWidth() ? view.getHeight() : view.getWidth();
                    LibraryItem layoutItem = documentReaderActivity.documentItem;
                    if (layoutItem != null) {
                        IssuePage secondPage = layoutItem.layout.getPage(2);
                        LibraryItem pairItem = documentReaderActivity.documentItem;
                        if (pairItem != null) {
                            IssuePage thirdPage = pairItem.layout.getPage(3);
                            // If either page is missing from the layout, wasDoublePage is left
                            // unchanged.
                            if (!(secondPage == null || thirdPage == null)) {
                                // Pages 2 and 3 form a spread when their combined width, scaled to the
                                // shorter side of the view, exceeds 70% of the longer side.
                                Bounds bounds = secondPage.layoutRect;
                                float scaledShortSide = ((float) shortSide) * 1.0f;
                                float pageHeight = bounds.height;
                                // Worked example: a 1200x1600 view gives shortSide 1200 and a
                                // threshold of 0.7*1600 = 1120. For a page height of 1000 and
                                // widths 600+600, the spread is 1200/1000*1200 = 1440, which
                                // exceeds 1120, so the result is true. The cast truncates before
                                // comparing. A view not yet laid out has both sides 0, so the test
                                // becomes 0 > 0, which is false.
                                documentReaderActivity.wasDoublePage = ((int) (scaledShortSide / pageHeight * (bounds.width + thirdPage.layoutRect.width))) > longSide * 0.7;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("documentItem");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("documentItem");
                        throw null;
                    }
                }
            }
            LibraryDocument document = documentReaderActivity.documentItem;
            if (document == null) {
                Intrinsics.throwUninitializedPropertyAccessException("documentItem");
                throw null;
            } else if (document.getNumber() <= 0) {
                documentReaderActivity.showMissingFilesError();
            } else {
                boolean wasFirstLaunch = documentReaderActivity.firstLaunch;
                // The flag is cleared before the work below, so only the first loaded layout
                // triggers updateLayoutForOrientation, and later loads skip it.
                documentReaderActivity.firstLaunch = false;
                View progressBarContainer = documentReaderActivity.progressBarContainer;
                if (progressBarContainer != null) {
                    progressBarContainer.setVisibility(View.GONE);
                }
                if (wasFirstLaunch) {
                    documentReaderActivity.updateLayoutForOrientation();
                }
                // The compact slider is only configured inside this check, so it stays untouched
                // when the full slider view is absent.
                if (documentReaderActivity.pageSliderView != null) {
                    PageSliderView pageSliderView = documentReaderActivity.pageSliderCompact;
                    if (pageSliderView != null) {
                        LibraryDocument compactDocument = documentReaderActivity.documentItem;
                        if (compactDocument != null) {
                            pageSliderView.setDocument(compactDocument);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("documentItem");
                            throw null;
                        }
                    }
                    PageSliderView compactSlider = documentReaderActivity.pageSliderCompact;
                    if (compactSlider != null) {
                        compactSlider.setSliderVisible(true);
                    }
                    PageSliderView fullSlider = documentReaderActivity.pageSliderView;
                    if (fullSlider != null) {
                        LibraryDocument sliderDocument = documentReaderActivity.documentItem;
                        if (sliderDocument != null) {
                            fullSlider.setDocument(sliderDocument);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("documentItem");
                            throw null;
                        }
                    }
                    // A single listener instance is shared by both sliders, so moving either one
                    // navigates the same activity through goToPage.
                    PageSliderListener pageSliderListener = new PageSliderListener(documentReaderActivity);
                    PageSliderView fullSliderForListener = documentReaderActivity.pageSliderView;
                    if (fullSliderForListener != null) {
                        fullSliderForListener.listener = pageSliderListener;
                    }
                    PageSliderView compactSliderForListener = documentReaderActivity.pageSliderCompact;
                    if (compactSliderForListener != null) {
                        compactSliderForListener.listener = pageSliderListener;
                    }
                }
                // Main-thread callbacks are only queued while the activity is not finishing.
                if (!documentReaderActivity.isFinishing()) {
                    DeviceUtils.mainHandler().removeCallbacks(documentReaderActivity.hideToolbarRunnable);
                    // A pending hideToolbarRunnable is removed first, and then hideChromeRunnable
                    // is scheduled 2000 ms later.
                    DeviceUtils.mainHandler().postDelayed(documentReaderActivity.hideChromeRunnable, 2000L);
                    if (redraw) {
                        View renderView = documentReaderActivity.renderView;
                        if (renderView != null) {
                            // postInvalidate requests a redraw without requiring the caller to be
                            // on the UI thread.
                            renderView.postInvalidate();
                        }
                    }
                    documentReaderActivity.updateToolbarMargins();
                }
            }
        }
    }
}
