/*
 * Holds only the ReadingMapRegion value type; the private constructor keeps the outer class from
 * being instantiated.
 */
package readingmap;

/** The parts of the pages a reader had on screen. */
public final class ReadingMap {

    private ReadingMap() {
    }

    /**
     * One visible region of a page: left, top, width and height as fractions of the page, the zoom
     * in percent, the scale relative to fit, the share of the view's width the page fills and the
     * page number.
     */
    public static final class ReadingMapRegion {
        /**
         * These are fractions of the page, so a region covering the right half of a page has left
         * 0.5 and width 0.5.
         */
        public final float left;
        public final float top;
        public final float width;
        public final float height;
        public final float zoom;
        public final float fitScale;
        public final float visibleRatio;
        public final int pageNumber;

        /**
         * Arguments are stored without checks in declaration order: left, top, width, height,
         * zoom, fitScale, visibleRatio, pageNumber. Two swapped floats still compile without any
         * warning.
         */
        public ReadingMapRegion(float left, float top, float width, float height, float zoom, float fitScale, float visibleRatio, int pageNumber) {
            this.left = left;
            this.top = top;
            this.width = width;
            this.height = height;
            this.zoom = zoom;
            this.fitScale = fitScale;
            this.visibleRatio = visibleRatio;
            this.pageNumber = pageNumber;
        }
    }
}
