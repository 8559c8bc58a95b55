package widget;

import android.content.res.Resources;

/**
 * Heights of the system status and navigation bars, read from the platform dimensions.
 */
public final class SystemBars {
    private SystemBars() {
    }

    public static int statusBarHeight() {
        return dimension("status_bar_height");
    }

    public static int navigationBarHeight() {
        return dimension("navigation_bar_height");
    }

    private static int dimension(String name) {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
