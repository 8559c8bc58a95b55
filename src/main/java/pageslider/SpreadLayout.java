/*
 * Describes one slider spread: its left and right pages and pixel widths. totalWidth adds both
 * widths, the divider and a padding read once at class load. For example, 100 + 100 + 8 + 2 gives
 * 210.
 */
package pageslider;

import app.catalog.IssuePage;
import app.di3.AppComponent;

import com.evsanor.magnoliabn2.android.R;

public final class SpreadLayout {
    public static final int sliderPadding = AppComponent.getInstance().appContext.getResources().getDimensionPixelSize(R.dimen.slider_item_padding);

    public IssuePage leftPage;
    public IssuePage rightPage;
    public int leftWidth;
    public int rightWidth;
    public int dividerWidth;


    public int totalWidth() {
        return leftWidth + rightWidth + sliderPadding + dividerWidth;
    }
}
