/*
 * Reads dimension resources through the application context held by AppComponent, so no view or
 * activity is needed, but AppComponent must exist first.
 */
package app.ui.widgets;

import com.evsanor.magnoliabn2.android.R;

import app.di3.AppComponent;

/** Sizes of the app's bars, in pixels, read from the dimension resources. */
public final class WidgetMetrics {
    private WidgetMetrics() {
    }

    /** Height of the top toolbar. */
    public static int getToolbarHeight() {
        // Resolved on every call and converted to whole pixels for the current display.
        return AppComponent.getInstance().context.getResources().getDimensionPixelSize(R.dimen.toolbar_height);
    }

    /** Height of the bottom navigation bar. */
    public static int getBottomBarHeight() {
        return AppComponent.getInstance().context.getResources().getDimensionPixelSize(R.dimen.nav_bar_bottom_fixed_size);
    }
}
