/*
 * Remembers the visibility it last reported, so the listener fires only when it changes. The
 * constructor reports the starting state at once.
 */
package tl;

import androidx.appcompat.widget.Toolbar;

import app.ui.widgets.ScrollCoordinator;

/**
 * The article toolbar as the content scrolls: over a header image the title shows in the toolbar
 * only once the content has scrolled past the toolbar's height; without one it shows from the
 * start.
 */
public class ToolbarCoordinator extends ScrollCoordinator {
    public final Toolbar toolbar;
    public final boolean hasHeaderImage;
    public final TitleListener titleListener;
    /**
     * Null until the first update, which forces the first report.
     */
    public Boolean titleVisible;

    public ToolbarCoordinator(Toolbar toolbar, boolean hasHeaderImage, int scrollY, TitleListener titleListener) {
        super(scrollY);
        this.toolbar = toolbar;
        this.hasHeaderImage = hasHeaderImage;
        this.titleListener = titleListener;
        update(scrollY);
    }

    @Override
    public void onScrollChanged(int scrollY, int oldScrollY) {
        update(scrollY);
    }

    public final void update(int scrollY) {
        // The toolbar's height is read on every call. Before layout it is 0, so any positive
        // scroll counts as past it.
        boolean visible = !hasHeaderImage || scrollY > toolbar.getHeight();
        if (titleVisible == null || titleVisible != visible) {
            titleVisible = visible;
            titleListener.onTitleVisible(visible);
        }
    }
}
