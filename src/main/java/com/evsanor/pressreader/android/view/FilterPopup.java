/*
 * Shows or hides a panel through one flag, keeping the showPopup field and the view's visibility
 * in step.
 */
package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A filter panel that opens as a popup over the screen; a tap outside its choices closes it
 * (setShowPopup(false)).
 */
public class FilterPopup extends FrameLayout {
    public static final int DEFAULT_FLAGS = 0;
    public static final int INIT_FLAG = 0;

    private boolean showPopup;

    public FilterPopup(Context context) {
        this(context, null);
    }

    public FilterPopup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The panel starts hidden and appears only after setShowPopup(true).
        setVisibility(GONE);
    }

    public boolean isShowPopup() {
        return showPopup;
    }

    /** Shows or hides the popup. */
    public void setShowPopup(boolean showPopup) {
        this.showPopup = showPopup;
        // GONE rather than INVISIBLE means a closed panel takes no space in the layout.
        setVisibility(showPopup ? VISIBLE : GONE);
    }
}
