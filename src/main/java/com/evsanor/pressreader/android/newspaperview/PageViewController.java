/*
 * Interface for a paged, zoomable view: zoom state and limits, load and readiness checks, release
 * and recycling, current page and count, edge and drag tests, and lookups from a vertical
 * position.
 */
package com.evsanor.pressreader.android.newspaperview;

public interface PageViewController {

    void resetZoom();

    void release();

    PageBubbleLayer[] getSegments();

    boolean isLoaded();

    boolean isReady();

    void recycle();

    int getCount();

    int getCurrentPage();

    float getZoom();

    boolean isZoomed();

    int getPageIndex();

    float getMinZoom();

    boolean isAtEdge(float delta);

    boolean canDrag(float delta);

    float getOffset(boolean top);

    int findPageAt(final float y);

    int findIndexAt(final float y);

    int getRowAt(final float y);
}
