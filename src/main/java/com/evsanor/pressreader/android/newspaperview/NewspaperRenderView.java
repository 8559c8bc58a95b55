/*
 * Hosts one lazily made page view and a layer of per-page marker views drawn over it. The renderer
 * calls beginFrame and then showPageLock for each page that needs a marker. Both calls only record
 * state in frame and post one update, which later brings markerViews in line with frame on the UI
 * thread. Marker views are kept per page number and reused across frames, and are hidden when a
 * frame no longer lists their page.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.evsanor.magnoliabn2.android.R;

import pages.PageStore;

/**
 * One child of the reader's view switcher: holds the page view (the double page view in the first
 * child, the single page view in the second) and the markers drawn over locked or still loading
 * pages.
 */
public class NewspaperRenderView extends FrameLayout {

    /**
     * One showPageLock request, kept until updateMarkers reads it.
     */
    private static final class PageMarker {
        float x;
        boolean serviceEnabled;
        boolean accessible;
    }

    private BaseRenderView current;
    private PageStore pdfDocumentController;
    /**
     * Markers requested since the last beginFrame, keyed by page number. A second request for the
     * same page in one frame replaces the first.
     */
    private SparseArray<PageMarker> frame = new SparseArray<>();
    /**
     * Marker views by page number. They stay children of this layout across frames and are removed
     * only when the marker kind for a page changes.
     */
    private final SparseArray<View> markerViews = new SparseArray<>();
    /**
     * True while an update is already posted, so many requests in one frame cost a single pass.
     */
    private boolean markersPending;

    private final Runnable updateMarkers = new Runnable() {
        @Override
        public void run() {
            // Cleared before the pass, so any request after this point posts a new pass.
            markersPending = false;
            for (int i = 0; i < markerViews.size(); i++) {
                // First pass: views of pages absent from this frame are hidden, not removed, so
                // they can be reused when the page returns.
                if (frame.get(markerViews.keyAt(i)) == null) {
                    markerViews.valueAt(i).setVisibility(View.GONE);
                }
            }
            for (int i = 0; i < frame.size(); i++) {
                int pageNumber = frame.keyAt(i);
                PageMarker marker = frame.valueAt(i);
                View view = markerViews.get(pageNumber);
                // A disabled service needs a lock image, otherwise a progress bar. An existing
                // view of the wrong kind (ImageView or not) is removed and rebuilt.
                boolean locked = !marker.serviceEnabled;
                if (view == null || (view instanceof ImageView) != locked) {
                    if (view != null) {
                        removeView(view);
                    }
                    view = createMarker(locked);
                    markerViews.put(pageNumber, view);
                }
                int size = getResources().getDimensionPixelSize(R.dimen.page_lock_size);
                // Centres the marker on x: with a 48 px marker and x = 300, the start edge lands
                // at 276.
                view.setTranslationX(marker.x - size / 2f);
                // Shown when locked or not yet accessible. An enabled, accessible page keeps its
                // view, hidden.
                view.setVisibility(locked || !marker.accessible ? View.VISIBLE : View.GONE);
            }
        }
    };

    public NewspaperRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The page view, made on first use: which one depends on the place in the switcher. */
    public final BaseRenderView getCurrent() {
        if (current == null) {
            ViewGroup parent = (ViewGroup) getParent();
            // The place in the parent is read only once. A view made before this layout is
            // attached, or while it is the parent's first child, becomes the double page view.
            boolean first = parent == null || parent.indexOfChild(this) == 0;
            current = first ? new DoublePageNewspaperView(getContext(), null) : new SinglePageNewspaperView(getContext(), null);
            current.setController(pdfDocumentController);
            // Index 0 keeps the page view behind the markers, which are added after it.
            addView(current, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        return current;
    }

    public final void setPdfDocumentController(PageStore controller) {
        // Stored first, so a page view created by getCurrent below already receives the
        // controller.
        pdfDocumentController = controller;
        getCurrent().setController(controller);
    }

    /** Redraws the page view, loading again the page bitmaps that were not there yet (a section just downloaded). */
    public final void invalidateView() {
        BaseRenderView view = getCurrent();
        PageViewController box = view.getDisplayBox();
        PageBubbleLayer[] layers = box != null ? box.getSegments() : null;
        if (layers != null) {
            for (PageBubbleLayer layer : layers) {
                if (layer != null && layer.page != null && layer.renderCache == null) {
                    // The full view area, narrowed by adjustVisibleRect, is the area each missing
                    // page is requested for.
                    Rect rect = view.adjustVisibleRect(new Rect(0, 0, view.getViewWidth(), view.getViewHeight()));
                    // Every layer without a render cache gets the same visible rect, with its own
                    // page number and the current pageScale.
                    layer.onItemClick(new BaseRenderView.PageLayout(layer.page.pageNumber, rect, view.pageScale));
                }
            }
        }
        // postInvalidate queues the redraw instead of drawing at once.
        view.postInvalidate();
    }

    /** Starts a frame of the page view: markers not shown again in it are hidden. */
    public final void beginFrame() {
        // A new array replaces the previous frame. If no showPageLock follows, the posted pass
        // hides every marker.
        frame = new SparseArray<>();
        scheduleMarkers();
    }

    /**
     * Marks a page whose content can't be shown: a lock where its service is not enabled, a
     * progress bar while the page is not downloaded yet. x is the page's horizontal middle.
     */
    public final void showPageLock(int pageNumber, float x, boolean serviceEnabled, boolean accessible) {
        PageMarker marker = new PageMarker();
        marker.x = x;
        marker.serviceEnabled = serviceEnabled;
        marker.accessible = accessible;
        frame.put(pageNumber, marker);
        scheduleMarkers();
    }

    private void scheduleMarkers() {
        if (!markersPending) {
            markersPending = true;
            post(updateMarkers);
        }
    }

    private View createMarker(boolean locked) {
        int size = getResources().getDimensionPixelSize(R.dimen.page_lock_size);
        View view;
        if (locked) {
            ImageView image = new ImageView(getContext());
            image.setImageResource(R.drawable.ic_lock_filled_24dp);
            view = image;
        } else {
            view = new ProgressBar(getContext());
        }
        // A square of page_lock_size, pinned to the start edge and centred vertically, so
        // translationX alone places it horizontally.
        addView(view, new LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL));
        return view;
    }
}
