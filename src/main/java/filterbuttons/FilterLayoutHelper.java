/*
 * Derives a column count and an item width from the display: tablets work from the screen height
 * and phones from the width. The constructor reads the display metrics and the issue_shadow
 * drawable's padding, raises the left, right and top margins to at least 8 dp and keeps the bottom
 * as is, then calls computeLayout. computeLayout can be called again with new dimensions, and it
 * sets landscape before adjustColumns reads it.
 */
package filterbuttons;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import app.util.DeviceUtils;

import com.evsanor.magnoliabn2.android.R;

public final class FilterLayoutHelper {
    public boolean hubMode;
    public final Rect margins;
    public int columns;
    public int itemWidth;
    public boolean landscape;
    public int screenWidth;
    public final int sidePadding;

    public final float aspectFactor() {
        // Height-to-width ratio of an item: 1.36 on phones and 1 on tablets.
        return !DeviceUtils.isTablet() ? 1.36f : 1.0f;
    }

    // phoneMode is 0 on tablets, which size items from the screen height
    public final void computeLayout(int widthPx, int heightPx, int phoneMode) {
        this.landscape = widthPx >= heightPx;
        this.screenWidth = widthPx;

        if (phoneMode == 0) {
            // Tablet example at density 2 and 1600 px height: 1600-88 = 1512 px, which divided by
            // 380 px per item gives 3 columns. With 16 px margins, each item is (16+1512+16)/3-32
            // = 482 px wide.
            float heightPx2 = heightPx - 44.0f * DeviceUtils.density;

            int presetItemHeight = (int) (190 * DeviceUtils.density);

            this.columns = Math.max(
                2,
                adjustColumns(
                    widthPx,
                    heightPx,
                    (int) (heightPx2 / (presetItemHeight * aspectFactor()))
                )
            );

            float itemHeight = (margins.top + heightPx2 + margins.bottom) / columns;
            this.itemWidth = (int) ((itemHeight - margins.top - margins.bottom) * (1.0f / aspectFactor()));

            Math.max(2, (int) (heightPx2 / (int) (124 * DeviceUtils.density)));
        } else {
            // Phone example at density 3 and 1080 px: side padding 42 leaves 996, and 48 px of
            // margins leaves 948. 948/570 truncates to 1, which is raised to the minimum of 2, so
            // items are 474 px wide.
            float availableWidth = (float) widthPx - sidePadding * 2;
            int marginsLR = margins.left + margins.right;
            int presetItemWidth = (int) (190 * DeviceUtils.density);

            this.columns = Math.max(2, adjustColumns(widthPx, heightPx, (int) ((availableWidth - marginsLR) / presetItemWidth)));

            this.itemWidth = (int)(1.0f * (availableWidth - marginsLR) / columns);
        }
    }

    // Small low-density tablets in portrait with a squarish screen get one extra column in hub mode
    public final int adjustColumns(int widthPx, int heightPx, int columns) {
        // Example: an otherwise qualifying portrait 1200x1600 tablet has a ratio of 1.33 and gains
        // a column, while 800x1280, with a ratio of 1.6, does not.
        if (!hubMode || landscape || DeviceUtils.density > 1.5f || !DeviceUtils.isTablet()
            || DeviceUtils.screenLayoutSize >= 4
            || (float) Math.max(widthPx, heightPx) / Math.min(widthPx, heightPx) >= 1.4f) {
            return columns;
        }
        return columns + 1;
    }

    @Override
    public final String toString() {
        int computedHeight = (int) (itemWidth * aspectFactor());
        int computedWidth = itemWidth;

        return "Height=" + computedHeight
            + " Width="  + computedWidth
            + " Hub="    + this.hubMode;
    }

    public FilterLayoutHelper(Context ctx, boolean hubMode) {
        int phoneMode = DeviceUtils.isTablet() ? 0 : 1;
        this.hubMode = hubMode;
        this.sidePadding = DeviceUtils.isTablet() ? (int) (DeviceUtils.density * 16) : (int) (DeviceUtils.density * 14);

        Display display = ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE))
            .getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);

        this.landscape = dm.widthPixels >= dm.heightPixels;
        Drawable shadowDrawable = ctx.getResources().getDrawable(R.drawable.issue_shadow);
        Rect sup = new Rect();
        shadowDrawable.getPadding(sup);

        int minPad = (int) (DeviceUtils.density * 8);
        sup.left   = Math.max(minPad, sup.left);
        sup.right  = Math.max(minPad, sup.right);
        sup.top    = Math.max(minPad, sup.top);
        this.margins = sup;

        this.computeLayout(dm.widthPixels, dm.heightPixels, phoneMode);
    }
}
