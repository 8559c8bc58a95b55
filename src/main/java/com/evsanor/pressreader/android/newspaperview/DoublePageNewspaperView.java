/*
 * Shows an issue as two-page spreads and handles their layout, gestures and drawing. The view
 * keeps three SpreadBox objects: the spread on screen and its previous and next neighbours. When a
 * drag passes a threshold, handleScroll rotates these boxes instead of rebuilding them.
 * setCurrentPage aligns the requested page to a spread, fills the displayed box and sets pageScale
 * from the stored fit-width preference, then sets translateX and fills the neighbours unless
 * isTransitioning(). Tap, double-tap and pointer handlers turn raw screen coordinates into
 * coordinates on one page. They subtract translateX, translateY, padding and the left page's
 * scaled width. All boxes read the view's shared pageScale, fitWidth, translateX and rightToLeft
 * fields.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.NewspaperView;

import app.catalog.IssuePage;
import app.catalog.PageNavigation;
import app.util.DeviceUtils;
import app.di3.AppComponent;
import readingmap.ReadingMap.ReadingMapRegion;
import helpers.ContextUtils;

import java.lang.ref.WeakReference;

public class DoublePageNewspaperView extends BaseRenderView {
    /**
     * Set once when the class is initialised to pageMargin plus the navigation panel width. It is
     * the translateX given to an edge spread so that the spread sits beside the panel.
     */
    public static final float SPREAD_GAP = pageMargin + NewspaperView.getNavigationPanelWidth();
    /**
     * Tap and drag tolerance of 5 dp in pixels, so 10 px at density 2. It widens the spread's
     * horizontal bounds in onSingleTapConfirmed and canDrag.
     */
    public static final float EDGE_SLOP = 5.0f * DeviceUtils.density;

    /**
     * Drawn across the fold of a full two-page spread, with its alpha set to 180 of 255 in the
     * constructor.
     */
    public final Drawable spreadShadow;
    /**
     * handleScroll reassigns these three fields, so one SpreadBox object moves between the
     * neighbour and displayed roles over time.
     */
    public SpreadBox nextSpread;
    public SpreadBox prevSpread;
    public SpreadBox displaySpread;

    /** The x of the current spread's right edge: its width past its start, or past SPREAD_GAP in the single-page layout. */
    public final float getDisplayBoxXRight() {
        // Example: count 1200, not in the isLoaded layout, pageIndex 60 gives 1260.
        return displaySpread.getCount() + (displaySpread.isLoaded() ? SPREAD_GAP : displaySpread.getPageIndex());
    }

    @Override
    public final void setupGestures() {
        gestureDetector = new GestureDetector(getContext(), new GestureListener());
        gestureDetector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (page == null) return false;

                float zoom = pageScale;
                float viewX = e.getX();
                // Outside the isLoaded layout, a tap more than EDGE_SLOP left of the spread's
                // start turns back a spread. With pageIndex 100 and slop 10, a tap at x 85 goes
                // back and a tap at 95 falls through to hit-testing.
                if (!displaySpread.isLoaded() && viewX < displaySpread.getPageIndex() - EDGE_SLOP) {
                    // Any unfinished view animation is cancelled before the spread changes.
                    Animation animation = DoublePageNewspaperView.this.getAnimation();
                    if (animation != null && !animation.hasEnded()) {
                        animation.cancel();
                    }
                    goToPrevPage(0);
                    return false;
                } else {
                    // Same value as getDisplayBoxXRight(). Unless the isZoomed layout holds, a tap
                    // more than EDGE_SLOP past it moves forward.
                    final float maxDimension = displaySpread.getCount() + (displaySpread.isLoaded() ? SPREAD_GAP : displaySpread.getPageIndex());
                    if (!displaySpread.isZoomed() && viewX > maxDimension + EDGE_SLOP) {
                        Animation animation = DoublePageNewspaperView.this.getAnimation();
                        if (animation != null && !animation.hasEnded()) {
                            animation.cancel();
                        }
                        goToNextPage(0);
                        return false;
                    }
                }

                // Hit-testing starts on the left slot, or on the right slot when the spread has no
                // left page.
                PageBubbleLayer segment = displaySpread.leftSlot.page != null ? displaySpread.leftSlot : displaySpread.rightSlot;
                IssuePage page = segment.page;

                if (page == null || page.layoutRect == null) return false;

                boolean doubleTap = true;
                float x = e.getRawX() - translateX;   // tap X relative to the spread
                float zoomedPageWidth = page.layoutRect.width * zoom;    // scaled width of the primary page
                // A tap past the primary page's scaled width lands on the right page, and x is
                // rebased to that page's left edge. With width 500 at zoom 1, a tap at 650 becomes
                // x 150 on the right page.
                if (displaySpread.rightSlot.page != null && x > zoomedPageWidth) {
                    x -= zoomedPageWidth;
                    segment = displaySpread.rightSlot;
                    doubleTap = true;
                } else if (displaySpread.leftSlot.page == null || displaySpread.rightSlot.page == null) {
                    RectF pageSnapshot = (displaySpread.leftSlot.page != null ? displaySpread.leftSlot.page : displaySpread.rightSlot.page)
                            .layoutRect.toRectF(zoom);
                    if (displaySpread.leftSlot.page != null && !pageSnapshot.contains(x, pageSnapshot.top)) {
                        doubleTap = false;
                    }
                    if (displaySpread.rightSlot.page != null && !pageSnapshot.contains(x - zoomedPageWidth + displaySpread.getCount(), pageSnapshot.top)) {
                        doubleTap = false;
                    }
                }

                // Outside the fullscreen layout flag, the top of the window's visible frame is
                // subtracted from the raw Y. In fullscreen the rect stays all zero, so only the
                // padding is removed.
                Rect rect = new Rect();
                if ((ContextUtils.findActivity(getContext()).getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) == 0)
                    ContextUtils.findActivity(getContext()).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                float y = e.getRawY() - rect.top - getPaddingTop();

                // Subtracting translateY and the page's top offset gives a y relative to the page
                // at the current scale.
                return handleTap(segment, x, y - translateY - getPageTopOffset(DoublePageNewspaperView.this.page, pageScale), true, doubleTap);
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Vertical offset of the page's top at the current scale, subtracted from the raw
                // Y before zooming.
                float scaleY = getPageTopOffset(page, pageScale);
                // A double tap outside the spread's horizontal span, as judged by canDrag, is
                // ignored. Inside it, the article highlight is cleared, and taps at or above the
                // top padding still stop here.
                if (!displaySpread.canDrag(e.getX())) {
                    return false;
                } else {
                    setHighlightCurrentArticle(false, null);
                    if (e.getRawY() <= getPaddingTop()) return false;
                }

                if (!canZoom()) {
                    handleDoubleTapWithoutZoom();
                    return false;
                }

                // zoomAt gets the displayed box, the current fit-width mode and the raw X with the
                // vertical offset taken off Y.
                return zoomAt(displaySpread, fitWidth, null, e.getRawX(), e.getRawY() - scaleY, null);
            }
        });
        // Pinch input goes through SafeScaleDetector, which reports a failing event as unhandled
        // instead of throwing.
        scaleGestureDetector = new SafeScaleDetector(getContext(), new ScaleListener());
        setOnTouchListener(new TouchListener());
    }

    /**
     * Order matters: hit areas are rebuilt first, then both slots schedule a refresh (resetZoom),
     * then their bubbles are rebuilt (recycle).
     */
    public final void resetSpreadSlots() {
        displaySpread.leftSlot.buildHitAreas();
        displaySpread.rightSlot.buildHitAreas();
        displaySpread.resetZoom();
        displaySpread.recycle();
    }

    public final void refreshLayout() {
        // Re-reads the preference for the current issue, and pageScale becomes the box's
        // fitWidthScale or fitScale to match.
        fitWidth = loadFitWidthPreference();
        pageScale = displaySpread.getOffset(fitWidth);
        resetSpreadSlots();
        postInvalidate();

        if (getListener() != null) {
            getListener().onPageChanged(page);
        }
    }

    public final boolean loadFitWidthPreference() {
        // The key is per issue, built from the issue cid, and defaults to false. With no page the
        // result is false and the prefs are not read.
        return page != null && AppComponent.getInstance().getUser().prefs.getBoolean(String.format("Newspaperview_fitwidth_%s", page.layout.getIssue().getCid()), false);
    }

    public DoublePageNewspaperView(Context context, AttributeSet attrs) {
        super(context, attrs);

        spreadShadow = getResources().getDrawable(R.drawable.spread_shadow);
        spreadShadow.setAlpha(180);

        // Gestures are wired only after the shadow drawable is set up.
        setupGestures();
    }

    @Override
    public final void initBoxes() {
        displaySpread = new SpreadBox();
        nextSpread = new SpreadBox();
        prevSpread = new SpreadBox();
    }

    @Override
    public final void loadSiblingNext(boolean force) {
        // Refilling a box that is also the displayed one would replace the spread on screen, so a
        // fresh box is made first.
        if (nextSpread == displaySpread) nextSpread = new SpreadBox();
        final IssuePage currentPage = this.page;

        // The next box is emptied when there is no page, no right neighbour, or the page reports
        // isFirst.
        if (currentPage == null || currentPage.getRightPage() == null || currentPage.isFirst()) {
            nextSpread = new SpreadBox();
        } else if (rightToLeft) {
            if (currentPage.pageNumber == 2) {
                SpreadBox.setPages(nextSpread, currentPage.getRightPage(), null, force);
            } else {
                SpreadBox.setPages(nextSpread, currentPage.getRightPage(), currentPage.getRightPage().getRightPage(), force);
            }
        } else if (!currentPage.isLast() || currentPage instanceof PageNavigation) {
            IssuePage nextPage = currentPage.getRightPage().getRightPage();
            if (nextPage != null) {
                IssuePage page = nextPage.getRightPage() == null ? getPageNPlus1() : nextPage.getRightPage();
                SpreadBox.setPages(nextSpread, nextPage, page, force);
            }
        } else {
            SpreadBox.setPages(nextSpread, currentPage.getRightPage(), currentPage.getRightPage().getRightPage(), force);
        }
    }

    @Override
    public final void loadSiblingPrev(boolean force) {
        // Same rule as loadSiblingNext: never refill the box that is on screen.
        if (prevSpread == displaySpread) prevSpread = new SpreadBox();
        final IssuePage currentPage = this.page;

        // The previous box is emptied when there is no page, when the page is last, or in
        // right-to-left when nothing lies two pages to the left.
        if (currentPage == null || currentPage.isLast() || (rightToLeft && currentPage.getLeftPage().getLeftPage() == null)) {
            prevSpread = new SpreadBox();
        } else if (rightToLeft) {
            if (currentPage.isFirst()) {
                SpreadBox.setPages(prevSpread, currentPage.getLeftPage().getLeftPage(), currentPage.getLeftPage(), force);
            } else {
                SpreadBox.setPages(prevSpread, currentPage.getLeftPage().getLeftPage().getLeftPage(), currentPage.getLeftPage().getLeftPage(), force);
            }
        } else {
            // Left-to-right at page number 2: the previous spread pairs getPage0() with the
            // current page's left neighbour.
            if (currentPage.pageNumber == 2) {
                SpreadBox.setPages(prevSpread, getPage0(), currentPage.getLeftPage(), force);
            } else {
                // Otherwise it takes the two pages before the current one, so current page 4 gives
                // the pages two and one step to its left.
                SpreadBox.setPages(prevSpread, currentPage.getLeftPage().getLeftPage(), currentPage.getLeftPage(), force);
            }
        }
    }

    @Override
    public final void release() {
        // Only the displayed spread's slots are released here, before the base class release.
        if (displaySpread != null) displaySpread.releaseSlots();
        super.release();
    }

    @Override
    public final void saveFitWidth(boolean fitWidth) {
        // Writes the same per-issue key that loadFitWidthPreference reads. page must be non-null
        // here.
        AppComponent.getInstance().getUser().prefs.edit().putBoolean(String.format("Newspaperview_fitwidth_%s", page.layout.getIssue().getCid()), fitWidth).apply();
    }

    @Override
    public final boolean handleScroll() {
        // Spreads are never swapped while a pinch zoom is in progress.
        if (zooming) return false;
        // Backward swap: the drag is rightwards, the previous box has content, and translateX has
        // reached pageIndex plus half the previous row at that box's own fit scale. With pageIndex
        // 40 and a previous row of 1000, the swap happens at translateX 540 or more.
        if (translateX > 0 && dragDeltaX > 0 && prevSpread.getCount() > 0 && translateX >= displaySpread.getPageIndex() + prevSpread.getRowAt(prevSpread.getOffset(fitWidth)) / 2) {
            // Right-to-left prefers the right slot's page, left-to-right the left slot's, each
            // falling back to the other slot.
            page = rightToLeft ? prevSpread.rightSlot.page != null ? prevSpread.rightSlot.page : prevSpread.leftSlot.page :
                    prevSpread.leftSlot.page != null ? prevSpread.leftSlot.page : prevSpread.rightSlot.page;
            // Rotation: the old next box is released, the displayed box becomes next and the
            // previous box becomes displayed. loadSiblingPrev then sees prevSpread equal to
            // displaySpread and allocates a new box instead of overwriting the one on screen.
            nextSpread.releaseSlots();
            nextSpread = displaySpread;
            displaySpread = prevSpread;
            loadSiblingPrev(false);
            // Shifts translateX by the new spread's row width and the page gap so the content stays
            // where it was on screen after the swap.
            translateX = translateX - displaySpread.getRowAt(displaySpread.getOffset(fitWidth)) - pageMargin;
            translateY = 0;
            // refreshLayout gives the new spread its own pageScale and notifies the listener.
            refreshLayout();
            return true;
        }
        // Forward swap: the drag is leftwards and |translateX| passes a threshold. Outside
        // transitioning, the threshold is half the displayed width minus the next box's pageIndex:
        // count 1200 and pageIndex 60 give a swap when |translateX| exceeds 540.
        if (translateX < 0 && dragDeltaX < 0 && nextSpread.getCount() > 0 && Math.abs(translateX) > (isTransitioning() ? displaySpread.getCount() - nextSpread.findPageAt(nextSpread.getOffset(fitWidth)) * 2 :
                displaySpread.getCount() / 2 - nextSpread.getPageIndex())) {
            page = rightToLeft ? nextSpread.rightSlot.page != null ? nextSpread.rightSlot.page : nextSpread.leftSlot.page :
                    nextSpread.leftSlot.page;
            prevSpread.releaseSlots();
            prevSpread = displaySpread;
            displaySpread = nextSpread;
            loadSiblingNext(false);
            // prevSpread.getCount() is read before refreshLayout, so it still uses the old
            // pageScale and measures the spread that just left.
            translateX = translateX + prevSpread.getCount() + pageMargin;
            translateY = 0;
            refreshLayout();
            return true;
        }
        // With no swap, translateX is clamped. In transitioning, the isLoaded layout cannot move
        // right of 0, and onScrolledPastStart is reported.
        if (isTransitioning()) {
            if (displaySpread.isLoaded() && translateX >= 0) {
                onScrolledPastStart();
                translateX = 0;
            }
            // In the isZoomed layout, a page wider than the view stops where its right edge meets
            // the view's right edge. With view 1000 and page 1500, translateX cannot go below
            // -500.
            if (displaySpread.isZoomed()) {
                float scaledPageWidth = displaySpread.leftSlot.page.layoutRect.toRectF(pageScale).width();
                if (scaledPageWidth > getViewWidth() && -translateX + getViewWidth() > scaledPageWidth) {
                    onScrolledPastEnd();
                    translateX = getViewWidth() - scaledPageWidth;
                }
            }
        } else {
            // Otherwise the isLoaded layout cannot move past SPREAD_GAP, and the isZoomed layout
            // cannot move left of its resting x. In right-to-left that x is flush against the gap
            // on the right; in left-to-right it is the centred pageIndex.
            if (displaySpread.isLoaded() && translateX - SPREAD_GAP > 0) {
                translateX = SPREAD_GAP;
            } else if (displaySpread.isZoomed()) {
                float row = rightToLeft ? getViewWidth() - displaySpread.getCount() - SPREAD_GAP : displaySpread.getPageIndex();
                if (translateX - row < 0) {
                    translateX = row;
                }
            }
        }
        // False means the spread on screen did not change.
        return false;
    }

    @Override
    public ReadingMapRegion[] getRenderViewReadingMapData() {
        final IssuePage currentPage = page;
        final float offsetX = translateX, offsetY = translateY, scale = pageScale;
        ReadingMapRegion[] readingMapData;
        // One-page spread: the height fraction divides by getCurrentPage(), which is the page's
        // scaled height. With view height 1600 and page height 3200 the visible fraction is 0.5.
        if (displaySpread.leftSlot.page == null || displaySpread.rightSlot.page == null) {
            readingMapData = new ReadingMapRegion[1];
            if (isTransitioning()) {
                readingMapData[0] = new ReadingMapRegion(-offsetX / displaySpread.getCount(), -offsetY / displaySpread.getCurrentPage(),
                        (float) getViewWidth() / displaySpread.getCount(), (float) getViewHeight() / displaySpread.getCurrentPage(),
                        scale * 100f / DeviceUtils.density, scale / displaySpread.fitScale, 1, (currentPage.pageNumber));
            } else {
                readingMapData[0] = new ReadingMapRegion(0, -offsetY / displaySpread.getCurrentPage(), 1,
                        (float) getViewHeight() / displaySpread.getCurrentPage(),
                        scale * 100f / DeviceUtils.density, scale / displaySpread.fitScale, 1, (currentPage.pageNumber));
            }
        } else {
            readingMapData = new ReadingMapRegion[2];
            if (isTransitioning()) {
                float currentLeftPageWidth = displaySpread.getLeftPageWidth();
                float currentRightPageWidth = displaySpread.getRightPageWidth();
                // Visible fraction of the left page. With offsetX -300 and width 1000 it is 0.7.
                float visibleRatioLeft = (offsetX + currentLeftPageWidth) / currentLeftPageWidth;

                // Pixels of the left page still on screen, and view pixels left over for the right
                // page. With view 1000, left 1000 and offsetX -300 these are 700 and 300.
                float leftCarryOver = offsetX + currentLeftPageWidth;
                float rightCarryOver = (getViewWidth() - currentLeftPageWidth - offsetX);

                readingMapData[0] = new ReadingMapRegion(-offsetX / currentLeftPageWidth,
                        -offsetY / displaySpread.getCurrentPage(),
                        visibleRatioLeft, (float) getViewHeight() / displaySpread.getCurrentPage(),
                        scale * 100f / DeviceUtils.density, scale / displaySpread.fitScale,
                        Math.min(1f, Math.max(0f, leftCarryOver)
                                / (float) getViewWidth()), displaySpread.leftSlot.page.pageNumber);

                // The right region's x offset stays 0 until the left page has scrolled fully off
                // screen.
                readingMapData[1] = new ReadingMapRegion(Math.max(0, -leftCarryOver
                        / currentRightPageWidth), -offsetY / displaySpread.getCurrentPage(),
                        rightCarryOver / currentRightPageWidth, (float) getViewHeight() / displaySpread.getCurrentPage(),
                        scale * 100f / DeviceUtils.density, scale / displaySpread.fitScale,
                        Math.min(1f, Math.max(0f, rightCarryOver)
                                / (float) getViewWidth()), displaySpread.rightSlot.page.pageNumber);

                // Regions with visibleRatio below 1e-5 become null, so callers can get null
                // entries.
                if (readingMapData[0].visibleRatio < .00001f) readingMapData[0] = null;
                if (readingMapData[1].visibleRatio < .00001f) readingMapData[1] = null;

            } else {
                // Outside transitioning, each page is shown whole and counts for half of the view.
                readingMapData[0] = new ReadingMapRegion(0, -offsetY / displaySpread.getCurrentPage(),
                        1, (float) getViewHeight() / displaySpread.getCurrentPage(),
                        scale * 100f / DeviceUtils.density, scale / displaySpread.fitScale, .5f, displaySpread.leftSlot.page.pageNumber);
                readingMapData[1] = new ReadingMapRegion(0, -offsetY / displaySpread.getCurrentPage(),
                        1, (float) getViewHeight() / displaySpread.getCurrentPage(),
                        scale * 100f / DeviceUtils.density, scale / displaySpread.fitScale, .5f, displaySpread.rightSlot.page.pageNumber);
            }
        }
        return readingMapData;
    }

    @Override
    public void setCurrentPage(IssuePage currentPage, boolean force) {
        if (currentPage == null) return;

        this.selectedArticle = null;
        // Clears the lowest bit: 7 gives 6 and 6 stays 6. An odd page is then replaced by list
        // index leftPageNr - 1 (index 5 for page 7), except on the last page (left-to-right) or in
        // the last spread (right-to-left).
        int leftPageNr = (currentPage.pageNumber >> 1) << 1;
        if (currentPage.pageNumber != leftPageNr) {
            if (rightToLeft) {
                if (!currentPage.isLastSpread()) currentPage = currentPage.layout.getPages(false).get(leftPageNr - 1);
            } else {
                if (!currentPage.isLast()) currentPage = currentPage.layout.getPages(false).get(leftPageNr - 1);
            }
        }

        this.page = currentPage;
        if (currentPage != null) {
            // Right-to-left: the last spread pairs the page with getPageNPlus1(), and others pair
            // the left neighbour with the page. Left-to-right: the last page is paired with
            // getPage0(), and others with their right neighbour.
            if (rightToLeft) {
                if (currentPage.isLastSpread()) {
                    SpreadBox.setPages(displaySpread, currentPage, getPageNPlus1(), force);
                } else {
                    SpreadBox.setPages(displaySpread, currentPage.getLeftPage(), currentPage, force);
                }
            } else {
                if (currentPage.isLast()) {
                    SpreadBox.setPages(displaySpread, getPage0(), currentPage, force);
                } else {
                    SpreadBox.setPages(displaySpread, currentPage, currentPage.getRightPage(), force);
                }
            }
        }
        // The scale comes from the box just filled, so the fit scales setPages recomputed are
        // used.
        fitWidth = loadFitWidthPreference();
        pageScale = displaySpread.getOffset(fitWidth);

        // The spread is normally centred, or starts at 0 when zoomed past fit width. Edge spreads
        // (first in right-to-left, last in left-to-right) sit beside the panel: at SPREAD_GAP, or
        // right-aligned ending at viewWidth minus SPREAD_GAP.
        float x = displaySpread.getPageIndex();
        if (rightToLeft
                ? currentPage.isFirst() : currentPage.isLast()) {
            x = rightToLeft ? getViewWidth() - SPREAD_GAP - displaySpread.getCount() : SPREAD_GAP;
        }

        translateX = x;
        translateY = 0;
        // Neighbours are filled only outside transitioning.
        if (!isTransitioning()) {
            loadSiblingNext(force);
            loadSiblingPrev(force);
        }
        resetSpreadSlots();
        postInvalidate();

        if (getListener() != null) {
            getListener().onPageChanged(currentPage);
        }
    }

    @Override
    public final void notifyPointer(MotionEvent e) {
        final IssuePage currentPage = this.page;
        final float scale = pageScale, offsetX = translateX, offsetY = translateY;
        // Pointers are forwarded only with a page, tracking enabled, the view shown and
        // interactive, and a listener set.
        if (currentPage != null && isTrackingEnabled() && isShown() && isInteractive()) {
            float scaleY = getPageTopOffset(currentPage, scale);
            if (!displaySpread.canDrag(e.getX())) return; else if (getListener() != null) {
                IssuePage page = displaySpread.leftSlot.page != null ? displaySpread.leftSlot.page : currentPage;
                float zoom = scale;
                float x = e.getRawX() - offsetX;   // tap X relative to the spread
                float zoomedPageWidth = page.layoutRect.width * zoom;    // scaled width of the left page
                // On the right page, x is rebased and zoom is scaled by the left-to-right height
                // ratio, because that page is drawn to the left page's height. Heights 2000 and
                // 1600 multiply zoom by 1.25.
                if (displaySpread.rightSlot.page != null && x > zoomedPageWidth) {
                    x -= zoomedPageWidth;
                    page = displaySpread.rightSlot.page;
                    if (displaySpread.leftSlot.page != null)
                        zoom *= (float) displaySpread.leftSlot.page.layoutRect.height /
                                page.layoutRect.height;

                }
                float y = e.getRawY() - getPaddingTop() - offsetY - scaleY;
                // Dividing by zoom gives coordinates in page layout units.
                dispatchPointer(e, page, x / zoom, y / zoom);
            }
        }
    }

    @Override
    public PageViewController getDisplayBox() {
        return displaySpread;
    }

    @Override
    public PageViewController getSiblingBoxNext() {
        return nextSpread;
    }

    @Override
    public PageViewController getSiblingBoxPrev() {
        return prevSpread;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // beginFrame runs before the empty-spread return, so even an empty frame is begun.
        getNewspaperRenderView().beginFrame();
        if (displaySpread.leftSlot.page == null && displaySpread.rightSlot.page == null) return;

        // With no selected article the highlight stays hidden.
        if (this.selectedArticle == null) highlightVisible = false;
        final IssuePage currentPage = page;
        final float scale = pageScale, offsetX = translateX, offsetY = translateY;

        float scaleY = getPageTopOffset(displaySpread.getPrimaryPage(), scale);
        displaySpread.drawSpread(canvas, offsetX, getPaddingTop() + offsetY + scaleY, scale, true);
        if (!zooming && highlightVisible) {
            float xPos = offsetX + currentPage.layoutRect.x * scale;
            float scaleZoom = scale;
            float yPos = getPaddingTop() + offsetY + currentPage.layoutRect.y * scaleZoom + scaleY;
            // When the selected article is on the right page, the highlight uses that page's
            // height-matched scale, and x is shifted past the left page's width.
            if (displaySpread.rightSlot != null && displaySpread.rightSlot.page != null && this.selectedArticle != null && this.selectedArticle.page.pageNumber == displaySpread.rightSlot.page.pageNumber) {
                scaleZoom = currentPage.layoutRect.height * scale / displaySpread.rightSlot.page.layoutRect.height;
                xPos = offsetX + currentPage.layoutRect.width * scale + displaySpread.rightSlot.page.layoutRect.x * scaleZoom;
                yPos = getPaddingTop() + offsetY + displaySpread.rightSlot.page.layoutRect.y * scale + scaleY;
            }
            drawArticleHighlight(canvas, xPos, yPos, scaleZoom);
        }
        // Neighbours are drawn at their own fit scale and positions, without overlays.
        if (nextSpread.getCount() > 0) {
            nextSpread.drawSpread(canvas, getSiblingNextX(), getPaddingTop() + getPageTopOffset(nextSpread.getPrimaryPage(), nextSpread.getOffset(fitWidth)), nextSpread.getOffset(fitWidth), false);
        }
        if (prevSpread.getCount() > 0) {
            prevSpread.drawSpread(canvas, getSiblingPrevX(), getPaddingTop() + getPageTopOffset(prevSpread.getPrimaryPage(), prevSpread.getOffset(fitWidth)), prevSpread.getOffset(fitWidth), false);
        }

        // The base class draws last, on top of the spreads.
        super.onDraw(canvas);
    }

    @Override
    public final boolean isSinglePage() {
        return false;
    }

    /**
     * A spread of up to two page layers, measured in pixels at a given scale. It reads the
     * enclosing view's pageScale, fitWidth, rightToLeft and view size.
     */
    public final class SpreadBox implements PageViewController {
        public final PageBubbleLayer leftSlot = createPageLayer();
        public final PageBubbleLayer rightSlot = createPageLayer();
        /**
         * fitScale fits the spread's height but is capped at fitWidthScale. fitWidthScale is the
         * view width over the row width at scale 1. Both are recomputed in release().
         */
        public float fitScale;
        public float fitWidthScale;

        private DoublePageNewspaperView owner() {
            return DoublePageNewspaperView.this;
        }

        // Both checks look at the displayed spread, whichever box they are called on
        @Override
        public final boolean isLoaded() {
            return displaySpread.leftSlot.page == null && displaySpread.rightSlot.page != null;
        }

        @Override
        public final boolean isZoomed() {
            return displaySpread.leftSlot.page != null && displaySpread.rightSlot.page == null;
        }

        @Override
        public final void release() {
            // With a zero view size, fitScale stays 0 and fitWidthScale keeps its old value.
            fitScale = 0;
            float height = owner().getViewHeight();
            float width = owner().getViewWidth();
            if (height > 0 && width > 0) {
                // Takes the larger height ratio. With view height 1600 and pages 2000 and 1600
                // high, fitScale is max(0.8, 1.0) = 1.0.
                if (leftSlot.page != null) fitScale = Math.max(fitScale, height / leftSlot.page.layoutRect.height);
                if (rightSlot.page != null) fitScale = Math.max(fitScale, height / rightSlot.page.layoutRect.height);

                // The row is doubled when the left slot is empty, or when the right slot is empty
                // in right-to-left. In left-to-right, getRowAt already counts a lone left page
                // twice. With width 1200 and row 1500, fitWidthScale is 0.8.
                int unitRowWidth = getRowAt(1f);
                if (leftSlot.page == null || rightSlot.page == null && rightToLeft) {
                    unitRowWidth *= 2;
                }
                fitWidthScale = width / unitRowWidth;
                if (fitScale > fitWidthScale) fitScale = fitWidthScale;
            }
        }

        public static void setPages(SpreadBox spread, IssuePage leftPage, IssuePage rightPage, boolean invalidate) {
            // Slots are reassigned only when forced or when either page differs by reference. Then
            // the fit scales are recomputed, and each page gets a layout request with a half-view
            // rect and the box's scale.
            if (invalidate || spread.leftSlot.page != leftPage || spread.rightSlot.page != rightPage) {
                spread.leftSlot.setPage(leftPage);
                spread.rightSlot.setPage(rightPage);
                spread.release();
                Rect pageScreenRect = spread.owner().adjustVisibleRect(new Rect(0, 0, spread.owner().getViewWidth()/2, spread.owner().getViewHeight()));
                if (spread.leftSlot.page != null) {
                    BaseRenderView.PageLayout request = new BaseRenderView.PageLayout(spread.leftSlot.page.pageNumber,
                            pageScreenRect, spread.getOffset(spread.owner().fitWidth));

                    spread.leftSlot.onItemClick(request);
                }
                if (spread.rightSlot.page != null) {
                    BaseRenderView.PageLayout request = new BaseRenderView.PageLayout(spread.rightSlot.page.pageNumber,
                            pageScreenRect, spread.getOffset(spread.owner().fitWidth));
                    spread.rightSlot.onItemClick(request);
                }
            }
        }

        @Override
        public final int getPageIndex() {
            // Horizontal start of the spread at the current pageScale.
            return findPageAt(pageScale);
        }

        @Override
        public final int getCurrentPage() {
            // Returns the primary page's height in pixels at pageScale, which the reading map uses
            // as a divisor.
            return findIndexAt(pageScale);
        }

        @Override
        public final int findPageAt(float offset) {
            // Past fit width the spread starts at 0; otherwise it is centred with integer
            // division. View 1200 and row 1000 give 100.
            if (isAtEdge(offset)) return 0;
            return (getViewWidth() - getRowAt(offset))/2;
        }

        @Override
        public final int getCount() {
            return getRowAt(pageScale);
        }

        @Override
        public final int findIndexAt(float offset) {
            // An empty spread has height 0.
            if (leftSlot.page == null && rightSlot.page == null) return 0;
            float pageHeight = leftSlot.page == null ? rightSlot.page.layoutRect.toRectF(offset).height() :
                    leftSlot.page.layoutRect.toRectF(offset).height();
            return (int) pageHeight;
        }

        @Override
        public final float getZoom() {
            return fitScale;
        }

        @Override
        public final float getOffset(boolean fitWidth) {
            return fitWidth ? fitWidthScale : fitScale;
        }

        @Override
        public final float getMinZoom() {
            return fitWidthScale;
        }

        @Override
        public final int getRowAt(float offset) {
            // Adds the left page's width to the second page's width, with the second page scaled
            // to the primary page's height. In right-to-left a spread with no right page counts
            // only its left page. A spread with only a right page counts that page once.
            float rowWidth = 0;
            if (leftSlot.page != null || rightSlot.page != null) {
                IssuePage primaryPage = leftSlot.page != null ? leftSlot.page : rightSlot.page;
                if (leftSlot.page != null) {
                    rowWidth = primaryPage.layoutRect.toRectF(offset).width();
                }
                IssuePage secondaryPage = rightSlot.page != null ? rightSlot.page : leftSlot.page;
                if (!rightToLeft || rightSlot.page != null) {
                    float otherOffset = offset * primaryPage.layoutRect.height / secondaryPage.layoutRect.height;
                    rowWidth += secondaryPage.layoutRect.toRectF(otherOffset).width();
                }
            }
            return (int) rowWidth;
        }

        @Override
        public final boolean isAtEdge(float zoom) {
            // True only when both values are non-zero and zoom is above fitWidthScale.
            return zoom != 0 && fitWidthScale != 0 && zoom > fitWidthScale;
        }

        @Override
        public final boolean canDrag(float dragX) {
            // Past fit width, any x can drag. Otherwise x must lie within the spread's start minus
            // EDGE_SLOP and its end, start plus both page widths at pageScale, plus EDGE_SLOP.
            if (isAtEdge(pageScale)) return true;
            float minZoomOffset = rightToLeft ? isZoomed() ? getViewWidth() - SPREAD_GAP - displaySpread.getCount() : getPageIndex() : isLoaded() ? SPREAD_GAP : getPageIndex();
            if (dragX <= minZoomOffset - EDGE_SLOP) return false;
            int leftWidth = (int) (leftSlot.page != null ? leftSlot.page.layoutRect.toRectF(pageScale).width() : 0);
            int rightWidth = (int) (rightSlot.page != null ? rightSlot.page.layoutRect.toRectF(pageScale).width() : 0);
            if (dragX >= leftWidth + rightWidth + minZoomOffset + EDGE_SLOP)
                return false;
            return true;
        }

        @Override
        public final boolean isReady() {
            // Returns the view's fitWidth flag.
            return fitWidth;
        }

        public final float getLeftPageWidth() {
            return leftSlot != null && leftSlot.page != null ? leftSlot.page.layoutRect.toRectF(pageScale).width() : 0;
        }

        public final float getRightPageWidth() {
            if (rightSlot == null || rightSlot.page == null) return 0;
            // With both pages, the right page is measured at the left page's height. pageScale 0.5
            // with heights 2000 and 1600 measures it at 0.625.
            return leftSlot == null || leftSlot.page == null ? rightSlot.page.layoutRect.toRectF(pageScale).width() :
                    rightSlot.page.layoutRect.toRectF(pageScale * leftSlot.page.layoutRect.height / rightSlot.page.layoutRect.height).width();
        }

        public final IssuePage getPrimaryPage() {
            return leftSlot.page == null ? rightSlot.page : leftSlot.page;
        }

        @Override
        public final PageBubbleLayer[] getSegments() {
            // A new array is made on each call.
            return new PageBubbleLayer[]{leftSlot, rightSlot};
        }

        public final void drawSpread(Canvas canvas, float x, float y, float zoom, boolean overlays) {
            if (leftSlot.page == null && rightSlot.page == null) return;

            // With one slot empty, both rects come from the same page.
            RectF leftDst = (leftSlot.page != null ? leftSlot.page : rightSlot.page).layoutRect.toRectF(zoom);
            RectF rightDst = (rightSlot.page != null ? rightSlot.page : leftSlot.page).layoutRect.toRectF(zoom);

            // Navigation pages get no overlay and no lock badge. A lock badge is centred on its
            // page.
            if (!(leftSlot.page instanceof PageNavigation)) {
                leftSlot.drawOverlay(canvas, zoom, x, y, overlays);
                if (leftSlot.page != null && pageStore != null && leftSlot.isLocked(pageStore)) {
                    getNewspaperRenderView().showPageLock(leftSlot.page.pageNumber, x + getLeftPageWidth() / 2, leftSlot.isServiceEnabled(),
                            leftSlot.isAccessible(pageStore));
                }
            }
            if (!(rightSlot.page instanceof PageNavigation)) {
                rightSlot.drawOverlay(canvas, leftDst.height() * zoom / rightDst.height(),
                        x + (leftSlot.page != null ? leftDst.width() : 0), y, overlays);
                if (rightSlot.page != null && pageStore != null && rightSlot.isLocked(pageStore)) {
                    getNewspaperRenderView().showPageLock(rightSlot.page.pageNumber,
                            x + (leftSlot.page != null ? leftDst.width() : 0) + getRightPageWidth() / 2,
                            rightSlot.isServiceEnabled(), rightSlot.isAccessible(pageStore));
                }
            }

            if (leftSlot.page != null && rightSlot.page != null) {
                // The shadow reaches 173 layout units on each side of the fold, so 86.5 px each
                // side at zoom 0.5.
                float shadowWidth = 173f * zoom;
                spreadShadow.setBounds((int) (x + leftDst.width() - shadowWidth), Math.round(y), (int) (x + leftDst.width() + shadowWidth), getHeight() - Math.round(y));
                spreadShadow.draw(canvas);
            }

            // Each non-empty slot draws its button given the total spread width; the last flag
            // marks the right slot.
            int leftWidth = leftSlot.getPageWidth(zoom);
            int rightWidth = rightSlot.getPageWidth(zoom);
            int totalWidth = leftWidth + rightWidth;
            if (leftWidth > 0) {
                leftSlot.drawMoreButton(canvas, x, y, leftWidth, totalWidth, false);
            }
            if (rightWidth > 0) {
                rightSlot.drawMoreButton(canvas, x, y, rightWidth, totalWidth, true);
            }
        }

        @Override
        public final void resetZoom() {
            // The refresh tasks hold the view only weakly and are added to subscriptions so they can
            // be disposed together.
            subscriptions.addAll(leftSlot.scheduleRefresh(new WeakReference<>(DoublePageNewspaperView.this)),
                            rightSlot.scheduleRefresh(new WeakReference<>(DoublePageNewspaperView.this)));
        }

        @Override
        public final void recycle() {
            leftSlot.buildBubbles();
            rightSlot.buildBubbles();
        }

        public final void releaseSlots() {
            // The box itself stays usable and can be filled again by setPages.
            leftSlot.release();
            rightSlot.release();
        }
    }
}
