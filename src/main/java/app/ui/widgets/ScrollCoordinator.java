/*
 * Keeps the last scroll position and reports each change to subclasses together with the previous
 * value.
 */
package app.ui.widgets;

/** Follows the vertical scroll of a content view and moves the views that depend on it. */
public abstract class ScrollCoordinator {
    /** Told when the title should show in the toolbar, or hide from it. */
    public interface TitleListener {
        void onTitleVisible(boolean visible);
    }

    public int scrollY;

    public ScrollCoordinator(int scrollY) {
        this.scrollY = scrollY;
    }

    /**
     * This runs even when the position is unchanged, so both arguments can be equal.
     */
    public final void onScrolled(int scrollY) {
        int oldScrollY = this.scrollY;
        // The field is updated before the callback, so onScrollChanged already sees the new value
        // in scrollY.
        this.scrollY = scrollY;
        onScrollChanged(scrollY, oldScrollY);
    }

    public abstract void onScrollChanged(int scrollY, int oldScrollY);
}
