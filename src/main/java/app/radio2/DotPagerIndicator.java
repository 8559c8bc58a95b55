/*
 * A LinearLayout whose indicator views live in dotViews, filled by callers. setCurrentItem stores
 * the index and leaves exactly one of those views selected.
 */
package app.radio2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * A row of dots, one per article of the current section; the dot of the current article is
 * selected.
 */
public final class DotPagerIndicator extends LinearLayout {

    public ArrayList<View> dotViews = new ArrayList<>();
    private int currentItem;

    public DotPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final int getCurrentItem() {
        return currentItem;
    }

    /**
     * An index outside 0 to size-1 is still stored but leaves every dot unselected. Views added to
     * dotViews later are not updated until the next call.
     */
    public final void setCurrentItem(int item) {
        currentItem = item;
        for (int i = 0; i < dotViews.size(); i++) {
            dotViews.get(i).setSelected(i == item);
        }
    }
}
