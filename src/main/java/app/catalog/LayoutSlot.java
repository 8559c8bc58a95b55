/*
 * Couples a fixed slot index with bounds that can be set or replaced after construction.
 */
package app.catalog;

public final class LayoutSlot {

    public final int index;
    public Bounds rect;

    public LayoutSlot(int index) {
        this.index = index;
    }
}
