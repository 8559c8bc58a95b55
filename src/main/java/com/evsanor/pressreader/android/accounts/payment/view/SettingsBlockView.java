/*
 * Vertical LinearLayout with a fixed background colour and equal top and bottom padding, used to
 * stack settings rows.
 */
package com.evsanor.pressreader.android.accounts.payment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A block of settings rows, one under the other, on a light card. */
public class SettingsBlockView extends LinearLayout {

    public SettingsBlockView(Context context) {
        this(context, null);
    }

    public SettingsBlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFFFFFFF);
        // 8 dp converted to pixels: at density 3.0, 24 px above and below, and none at the sides.
        int margin = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(0, margin, 0, margin);
    }
}
