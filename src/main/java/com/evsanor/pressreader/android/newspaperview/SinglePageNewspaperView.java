/*
 * Renders one newspaper page at a time using three boxes: the displayed page and its next and
 * previous siblings, each holding one PageBubbleLayer. setCurrentPage puts a page into displayBox,
 * derives pageScale and translateX from it, then fills the siblings. handleScroll rotates the
 * three box references when a horizontal drag passes a threshold, and updateCurrent then rescales
 * for the new page. onDraw paints the displayed box, an optional article highlight and the
 * non-empty siblings. The fit-width choice is read from and written to user preferences under a
 * key built from the issue's cid, so each issue keeps its own setting.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.catalog.IssuePage;
import app.catalog.PageNavigation;
import app.di3.AppComponent;
import app.navigation.PageNavigator;
import readingmap.ReadingMap;
import pages.PageStore;
import app.util.DeviceUtils;

import java.lang.ref.WeakReference;

public class SinglePageNewspaperView extends BaseRenderView {

    /**
     * Controller for a single page slot. release() computes two scales for the slot's page, and
     * getOffset(fitWidth) picks one of them. Most size queries take the outer view's pageScale.
     */
    public final class SinglePageBox implements PageViewController {

        public final PageBubbleLayer pageSlot;
        /**
         * Height-fit scale, clamped to fitWidthScale by release().
         */
        public float scale;
        /**
         * View width divided by the page width at scale 1.
         */
        public float fitWidthScale;

        public SinglePageBox() {
            // createPageLayer belongs to the outer view, so a box can only be built by a
            // SinglePageNewspaperView instance.
            pageSlot = createPageLayer();
        }

        /**
         * Returns the horizontal inset that centres the page: (viewWidth - scaled page width) / 2.
         * For example, a 1080 view and a 900 page give 90. Returns 0 when the position is beyond
         * fit width, because the page is then wider than the view.
         */
        @Override
        public final int findPageAt(float position) {
            if (isAtEdge(position)) {
                return 0;
            }
            return (SinglePageNewspaperView.this.getViewWidth() - getRowAt(position)) / 2;
        }

        @Override
        public final int findIndexAt(float point) {
            IssuePage page1 = pageSlot.page;
            if (page1 == null)
                return 0;
            // Height of the page's layout rect at the given scale, or 0 when the slot is empty.
            return (int) page1.layoutRect.toRectF(point).height();
        }

        /**
         * Recomputes both scales. For example, with h=1920 and a layout height of 1600, scale is
         * 1.2. With w=1080 and a page width of 1000, fitWidthScale is 1.08. Because 1.2 > 1.08,
         * scale becomes 1.08. In landscape (h < w), scale is always set to fitWidthScale. With no
         * page, getRowAt returns 0, and the float division yields Infinity rather than throwing.
         */
        @Override
        public final void release() {
            scale = 0;
            float h = getViewHeight();
            float w = getViewWidth();
            IssuePage page = pageSlot.page;
            if (page != null) {
                scale = h / page.layoutRect.height;
            }
            fitWidthScale = w / getRowAt(1);
            if (scale > fitWidthScale || h < w) {
                scale = fitWidthScale;
            }
        }

        @Override
        public final int getRowAt(float constOffset) {
            IssuePage page = pageSlot.page;
            if (page == null)
                return 0;
            return (int) page.layoutRect.toRectF(constOffset).width();
        }

        @Override
        public final void recycle() {
            pageSlot.buildBubbles();
        }

        @Override
        public final int getCount() {
            // Width at the outer view's current pageScale, not at this box's own scale.
            return getRowAt(pageScale);
        }

        @Override
        public final boolean isLoaded() {
            // Requires pageSlot.page to be non-null.
            return pageSlot.page.isLast();
        }

        @Override
        public final boolean canDrag(float positionY) {
            return true;
        }

        @Override
        public final float getOffset(boolean fitWidth) {
            return fitWidth ? fitWidthScale : scale;
        }

        @Override
        public final int getCurrentPage() {
            // Page height at the outer pageScale. The reading-map code divides by this value.
            return findIndexAt(pageScale);
        }

        /**
         * Does nothing for an empty slot or a PageNavigation page. The lock overlay is centred
         * horizontally at getCount()/2 + x, and the same page width is passed as both size
         * arguments of the more button.
         */
        public final void draw(Canvas canvas, float x, float y, float offset, boolean redraw) {
            PageBubbleLayer pageSlot = this.pageSlot;
            if (pageSlot.page == null || pageSlot.page instanceof PageNavigation)
                return;
            pageSlot.drawOverlay(canvas, offset, x, y, redraw);
            PageStore pageStore = SinglePageNewspaperView.this.pageStore;
            if (pageStore != null && pageSlot.isLocked(pageStore)) {
                getNewspaperRenderView().showPageLock(pageSlot.page.pageNumber, getCount() / 2.0F + x,
                        pageSlot.isServiceEnabled(),
                        pageSlot.isAccessible(SinglePageNewspaperView.this.pageStore));
            }
            int pageWidth = pageSlot.getPageWidth(offset);

            pageSlot.drawMoreButton(canvas, x, y, pageWidth, pageWidth, true);

        }

        @Override
        public final float getZoom() {
            return scale;
        }

        @Override
        public final float getMinZoom() {
            return fitWidthScale;
        }

        @Override
        public final void resetZoom() {
            // The returned subscription is added to the outer view's subscriptions. The refresh
            // receives only a weak reference to the view.
            SinglePageNewspaperView.this.subscriptions.add(pageSlot.scheduleRefresh(new WeakReference<>(SinglePageNewspaperView.this)));
        }

        @Override
        public final int getPageIndex() {
            // Centring inset at the outer pageScale. It is used as the resting translateX for the
            // displayed page.
            return findPageAt(pageScale);
        }

        @Override
        public final PageBubbleLayer[] getSegments() {
            return pageSlot != null ? new PageBubbleLayer[]{pageSlot} : null;
        }

        @Override
        public final boolean isAtEdge(float position) {
            // True only when fitWidthScale is set and the position exceeds it, meaning the page is
            // zoomed past fit width.
            return position != 0 && fitWidthScale != 0 && position > fitWidthScale;
        }

        @Override
        public final boolean isReady() {
            // Returns the outer view's fitWidth flag.
            return fitWidth;
        }

        @Override
        public final boolean isZoomed() {
            return pageSlot.page.isFirst();
        }

        /**
         * Static, so the target box is passed explicitly. Work is skipped when the box already
         * holds this page, unless swipe forces it. Scales are recomputed before the layout is
         * built, so the PageLayout receives an offset matching the new page. A null page clears
         * the slot, and then no layout is sent.
         */
        public static void setPage(SinglePageBox box, IssuePage page, boolean swipe) {
            if (swipe || box.pageSlot.page != page) {
                box.pageSlot.setPage(page);
                box.release();
                Rect rect = new Rect(0, 0, box.outerView().getViewWidth(), box.outerView().getViewHeight());
                rect = box.outerView().adjustVisibleRect(rect);
                PageBubbleLayer pageSlot = box.pageSlot;
                IssuePage slotPage = pageSlot.page;
                if (slotPage != null) {
                    pageSlot.onItemClick(new PageLayout(slotPage.pageNumber, rect,
                            box.getOffset(box.outerView().fitWidth)));
                }
            }
        }

        /**
         * Frees the slot's resources. This is distinct from release(), which only recomputes
         * scales.
         */
        public final void release2() {
            pageSlot.release();
        }

        private SinglePageNewspaperView outerView() {
            return SinglePageNewspaperView.this;
        }
    }

    /**
     * The three box references are swapped by handleScroll, so two fields can briefly point at the
     * same box. loadSiblingNext and loadSiblingPrev break that sharing.
     */
    public SinglePageBox displayBox;
    public SinglePageBox siblingBoxNext;
    public SinglePageBox siblingBoxPrev;

    public SinglePageNewspaperView(Context context, AttributeSet set) {
        super(context, set);
        setupGestures();
    }

    /**
     * Called from the constructor to install the tap, double-tap and scale detectors, plus the
     * touch listener that feeds them.
     */
    @Override
    public final void setupGestures() {
        gestureDetector = new GestureDetector(getContext(), new GestureListener());
        gestureDetector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {

            @Override
            public boolean onSingleTapConfirmed(MotionEvent event) {
                if (page == null) {
                    return false;
                }

                PageBubbleLayer segment = displayBox.pageSlot;
                IssuePage page1 = segment.page;
                if (page1 != null && page1.layoutRect != null) {
                    // Turns raw screen coordinates into coordinates relative to the page. For
                    // example, with rawY 500, a frame top of 72, no padding and translateY -100,
                    // the result is 528 before the page top offset is subtracted. In fullscreen
                    // layout r stays empty, so its top is 0.
                    float offsetX = event.getRawX() - translateX;
                    Rect r = new Rect();
                    int visibility = PageNavigator.findActivity(getContext())
                            .getWindow().getDecorView().getSystemUiVisibility();
                    // Outside a fullscreen layout the status bar shifts the raw coordinates
                    if ((visibility & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) == 0) {
                        PageNavigator.findActivity(getContext()).getWindow()
                                .getDecorView().getWindowVisibleDisplayFrame(r);
                    }
                    float offsetY = event.getRawY() - r.top - getPaddingTop() - translateY;
                    return SinglePageNewspaperView.this.handleTap(segment, offsetX,
                            offsetY - SinglePageNewspaperView.this
                                    .getPageTopOffset(page, pageScale),
                            true, true);
                }

                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent event) {
                // Stops any fling first so the zoom does not compete with a scroll still in
                // motion.
                stopFling();
                float topOffset = SinglePageNewspaperView.this
                        .getPageTopOffset(SinglePageNewspaperView.this.page,
                                SinglePageNewspaperView.this.pageScale);
                // Taps above the top of the page area are ignored.
                if (event.getRawY() > getPaddingTop() + topOffset) {
                    if (!canZoom()) {
                        handleDoubleTapWithoutZoom();
                        return false;
                    } else {
                        // Zooms around the tap point, with the y coordinate shifted by the page
                        // top offset.
                        return SinglePageNewspaperView.this.zoomAt(displayBox,
                                fitWidth, null,
                                event.getRawX(), event.getRawY() - topOffset, null);
                    }
                }

                return false;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent event) {
                return false;
            }
        });

        // Uses SafeScaleGestureDetector so that pointer data the platform rejects does not crash
        // touch handling.
        scaleGestureDetector = new SafeScaleGestureDetector(getContext(), new ScaleListener());

        setOnTouchListener(new TouchListener());
    }

    @Override
    public final void initBoxes() {
        displayBox = new SinglePageBox();
        siblingBoxNext = new SinglePageBox();
        siblingBoxPrev = new SinglePageBox();
    }

    /**
     * Fills siblingBoxNext. If it still aliases displayBox after a rotation, it is replaced first,
     * so assigning a page does not change the displayed page. When the current page is not first,
     * it loads getPageNPlus1() in continuous mode on a last page, and otherwise loads
     * getRightPage(). In every other case the box is emptied, and a page is loaded only for a
     * continuous, last, non-navigation page.
     */
    @Override
    public final void loadSiblingNext(boolean swipe) {
        if (siblingBoxNext == displayBox)
            siblingBoxNext = new SinglePageBox();

        if (page != null && !page.isFirst()) {
            if (isContinuous() && page.isLast()) {
                SinglePageBox.setPage(siblingBoxNext, getPageNPlus1(), swipe);
            } else {
                SinglePageBox.setPage(siblingBoxNext, page.getRightPage(), swipe);
            }
            return;
        }

        siblingBoxNext = new SinglePageBox();
        if (isContinuous() && page != null && page.isLast()
                && !(page instanceof PageNavigation)) {
            SinglePageBox.setPage(siblingBoxNext, getPageNPlus1(), swipe);
        }
    }

    /**
     * Mirror of loadSiblingNext: getPage0() replaces getPageNPlus1(), getLeftPage() replaces
     * getRightPage(), and the roles of first and last are swapped.
     */
    @Override
    public final void loadSiblingPrev(boolean swipe) {
        if (siblingBoxPrev == displayBox)
            siblingBoxPrev = new SinglePageBox();

        if (page != null && !page.isLast()) {
            if (isContinuous() && page.isFirst()) {
                SinglePageBox.setPage(siblingBoxPrev, getPage0(), swipe);
            } else {
                SinglePageBox.setPage(siblingBoxPrev, page.getLeftPage(), swipe);
            }
            return;
        }

        siblingBoxPrev = new SinglePageBox();
        if (isContinuous() && page != null && page.isFirst()
                && !(page instanceof PageNavigation)) {
            SinglePageBox.setPage(siblingBoxPrev, getPage0(), swipe);
        }
    }

    @Override
    public final void release() {
        if (displayBox != null)
            displayBox.release2();
        super.release();
    }

    /**
     * The key contains the issue cid, so page must be non-null. isFitWidth reads the same key.
     */
    @Override
    public final void saveFitWidth(boolean value) {
        AppComponent.getInstance().getUser().preferences.edit()
                .putBoolean(String.format("Newspaperview_fitwidth_single_%s",
                                page.issue.getCid()), value)
                .apply();
    }

    @Override
    public final boolean isSinglePage() {
        return true;
    }

    /**
     * Returns true only when the boxes were rotated. Nothing happens while a pinch zoom is in
     * progress.
     */
    @Override
    public final boolean handleScroll() {
        if (zooming)
            return false;

        IssuePage currentPage = displayBox.pageSlot.page;

        // Dragged far enough to the right: the previous page becomes the current one
        if (translateX > 0 && dragDeltaX > 0 && siblingBoxPrev.getCount() > 0) {
            // Threshold example: a previous page 1000 wide gives a centre of 500. With an inset of
            // 40, rotation happens once translateX reaches 540.
            float center = siblingBoxPrev.getRowAt(siblingBoxPrev.getOffset(fitWidth)) / 2;
            if (translateX >= (center + displayBox.getPageIndex())) {
                page = siblingBoxPrev.pageSlot.page;
                // The old next box is freed, the old display becomes next, and the old previous
                // becomes display. Only then is a new previous loaded.
                siblingBoxNext.release2();
                siblingBoxNext = displayBox;

                displayBox = siblingBoxPrev;
                loadSiblingPrev(false);

                // Shifts the offset by the new page's width plus the margin, so the content stays
                // where the user's finger left it.
                translateX -= displayBox.getRowAt(displayBox.getOffset(fitWidth)) + pageMargin;
                translateY = 0;
                updateCurrent();
                return true;
            }
        }

        // Dragged far enough to the left: the next page becomes the current one
        if (translateX < 0 && dragDeltaX < 0 && siblingBoxNext.getCount() > 0) {
            float limitRange = Math.abs(translateX);
            int center2;
            // During a transition the threshold is the full display width minus twice the next
            // box's inset. Otherwise it is half the display width minus the next box's inset. For
            // example, 1080/2 - 40 = 500.
            if (isTransitioning()) {
                center2 = (displayBox.getCount()) - (siblingBoxNext
                        .findPageAt(siblingBoxNext.getOffset(fitWidth)) * 2);
            } else {
                center2 = (displayBox.getCount() / 2) - siblingBoxNext
                        .getPageIndex();
            }
            if (limitRange > center2) {
                page = siblingBoxNext.pageSlot.page;
                siblingBoxPrev.release2();
                siblingBoxPrev = displayBox;

                displayBox = siblingBoxNext;
                loadSiblingNext(false);

                // siblingBoxPrev now holds the page that was displayed, so its width is what the
                // offset must move by.
                translateX += siblingBoxPrev.getCount() + pageMargin;
                translateY = 0;
                updateCurrent();
                return true;
            }
        }

        // Outside continuous mode, a first or last page is clamped at the view's bounds, and the
        // matching scrolled-past callback is reported.
        if (currentPage != null && !isContinuous()) {
            if (currentPage.isFirst() || currentPage.isLast()) {
                float width = currentPage.layoutRect.toRectF(pageScale)
                        .width();
                // Example: on a first page, the page's right edge plus its inset lands inside the
                // view width, so the page is pinned back.
                if ((translateX + width) + displayBox.getPageIndex() < getViewWidth()
                        && currentPage.isFirst()) {
                    onScrolledPastEnd();
                    if (displayBox.isAtEdge(pageScale)) {
                        translateX = getViewWidth() - width;
                    } else {
                        translateX = displayBox.getPageIndex();
                    }
                } else if (translateX > displayBox.getPageIndex() && currentPage.isLast()) {
                    onScrolledPastStart();
                    if (displayBox.isAtEdge(pageScale)) {
                        translateX = 0;
                    } else if (dragDeltaX > 0) {
                        translateX = displayBox.getPageIndex();
                    }
                }
            }
        }

        return false;
    }

    /**
     * Only forwards a pointer when a page is set, tracking is enabled, the view is shown and
     * interactive, and a listener exists.
     */
    @Override
    public final void notifyPointer(MotionEvent evt) {
        if (page == null)
            return;

        if (!isTrackingEnabled())
            return;

        if (!isShown())
            return;

        if (!isInteractive())
            return;

        if (getListener() == null)
            return;

        IssuePage currPage = displayBox.pageSlot.page;
        if (currPage == null)
            currPage = page;
        // Converts to unscaled page units. For example, rawX 600, translateX 100 and pageScale 2
        // give x = 250.
        final float x = (evt.getRawX() - translateX) / pageScale;
        final float y = (evt.getRawY() - getPaddingTop() - translateY - getPageTopOffset(
                page, pageScale)) / pageScale;
        dispatchPointer(evt, currPage, x, y);
    }

    /**
     * Run after a rotation. It re-reads the fit-width preference and takes pageScale from the new
     * display box, but leaves translateX as handleScroll set it. postInvalidate lets this be
     * called off the UI thread.
     */
    public final void updateCurrent() {
        fitWidth = isFitWidth();
        pageScale = displayBox.getOffset(fitWidth);
        displayBox.pageSlot.buildHitAreas();
        displayBox.resetZoom();
        displayBox.recycle();

        postInvalidate();

        if (getListener() != null) {
            getListener().onPageChanged(page);
        }
    }

    public final boolean isFitWidth() {
        if (page == null)
            return false;
        // Defaults to fit width when no value has been saved for this issue.
        return AppComponent.getInstance().getUser().preferences.getBoolean(String.format("Newspaperview_fitwidth_single_%s",
                page.issue.getCid()), true);
    }

    @Override
    public ReadingMap.ReadingMapRegion[] getRenderViewReadingMapData() {
        // A single-region array. The element stays null when displayBox is null.
        ReadingMap.ReadingMapRegion[] visibleRegions = new ReadingMap.ReadingMapRegion[1];
        if (displayBox != null) {
            // Values are normalised to the scaled page. For example, translateX -540 on a page
            // 2160 wide gives x 0.25, and a 1080 view gives width 0.5. Zoom is a percentage
            // relative to DeviceUtils.baseScale, and the following value is pageScale relative to
            // the box's preferred offset.
            visibleRegions[0] = new ReadingMap.ReadingMapRegion(
                    -translateX / displayBox.getCount(),
                    -translateY / displayBox.getCurrentPage(),
                    (float) getViewWidth() / displayBox.getCount(),
                    (float) getViewHeight() / displayBox.getCurrentPage(), (pageScale * 100) / DeviceUtils.baseScale,
                    pageScale / displayBox.getOffset(fitWidth),
                    1,
                    page.pageNumber);
        }
        return visibleRegions;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // beginFrame runs before the null checks, so it happens on every frame, including frames
        // where nothing is drawn.
        getNewspaperRenderView().beginFrame();
        if (displayBox == null)
            return;
        IssuePage currentPage = displayBox.pageSlot.page;
        if (currentPage == null)
            return;
        if (selectedArticle == null) {
            // Clears the highlight once no article is selected.
            highlightVisible = false;
        }

        float offsetY = getPageTopOffset(currentPage, pageScale);

        displayBox.draw(canvas, translateX + 0, translateY + getPaddingTop() + offsetY, pageScale, true);

        if (!zooming && highlightVisible) {
            float y1 = translateY + getPaddingTop();
            float y2 = y1
                    + page.layoutRect.y
                    * pageScale;
            float zoom = pageScale;
            PageBubbleLayer segment = displayBox.pageSlot;
            if (segment != null) {
                IssuePage aPage = segment.page;
                if (aPage != null) {
                    // When the selected article is on the displayed page, the zoom is rescaled by
                    // the ratio of the two layout heights. The top is then taken from the slot
                    // page's layout y.
                    if (selectedArticle != null) {
                        if (selectedArticle.page.pageNumber == aPage.pageNumber) {
                            zoom = zoom * page.layoutRect.height
                                    / aPage.layoutRect.height;
                            y1 = translateY + getPaddingTop();
                            y2 = y1
                                    + displayBox.pageSlot.page.layoutRect.y
                                    * pageScale;
                        }
                    }
                }
            }

            drawArticleHighlight(canvas, translateX, y2 + offsetY, zoom);
        }

        // A sibling is drawn only if it holds a page with non-zero width. Each sibling uses its
        // own offset and passes redraw false.
        if (siblingBoxNext.getCount() > 0) {
            siblingBoxNext.draw(canvas, getSiblingNextX(), getPaddingTop()
                    + getPageTopOffset(siblingBoxNext.pageSlot.page, siblingBoxNext.getOffset(fitWidth)), siblingBoxNext.getOffset(fitWidth), false);
        }

        if (siblingBoxPrev.getCount() > 0) {
            siblingBoxPrev.draw(canvas, getSiblingPrevX(), getPaddingTop()
                    + getPageTopOffset(siblingBoxPrev.pageSlot.page, siblingBoxPrev.getOffset(fitWidth)), siblingBoxPrev.getOffset(fitWidth), false);
        }

        // The base class draws after the pages, so its output lies on top.
        super.onDraw(canvas);
    }

    @Override
    public void setCurrentPage(IssuePage issuePage, boolean swipe) {
        // A null page is ignored, and the view state is left unchanged.
        if (issuePage == null) {
            return;
        }

        selectedArticle = null;
        page = issuePage;
        SinglePageBox.setPage(displayBox, issuePage, swipe);

        fitWidth = isFitWidth();

        pageScale = displayBox.getOffset(fitWidth);
        // Starts centred horizontally at the top of the page.
        translateX = displayBox.getPageIndex();
        translateY = 0;

        // Siblings are not reloaded while a transition is running.
        if (!isTransitioning()) {
            loadSiblingNext(swipe);
            loadSiblingPrev(swipe);
        }

        displayBox.pageSlot.buildHitAreas();
        displayBox.resetZoom();
        displayBox.recycle();
        postInvalidate();

        if (getListener() != null) {
            getListener().onPageChanged(issuePage);
        }
    }

    @Override
    public PageViewController getDisplayBox() {
        return displayBox;
    }

    @Override
    public PageViewController getSiblingBoxNext() {
        return siblingBoxNext;
    }

    @Override
    public PageViewController getSiblingBoxPrev() {
        return siblingBoxPrev;
    }
}
