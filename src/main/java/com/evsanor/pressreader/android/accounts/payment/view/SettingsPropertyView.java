/*
 * Lays out in code a small label above a larger value, followed by a full-width divider line, all
 * stacked vertically. The getters give callers the three children to fill or hide.
 */
package com.evsanor.pressreader.android.accounts.payment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A settings row showing a named value, with a divider under it. */
public class SettingsPropertyView extends LinearLayout {

    private final TextView name;
    private final TextView value;
    private final View divider;

    public SettingsPropertyView(Context context) {
        this(context, null);
    }

    public SettingsPropertyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);
        name = new TextView(context);
        name.setTextColor(0xFF757575);
        name.setTextSize(12);
        // The label takes only the top padding and the value only the bottom padding, so the pair
        // reads as one padded block with no gap between them.
        name.setPadding(padding, padding / 2, padding, 0);
        value = new TextView(context);
        value.setTextColor(0xFF212121);
        value.setTextSize(16);
        value.setPadding(padding, 0, padding, padding / 2);
        divider = new View(context);
        divider.setBackgroundColor(0xFFE0E0E0);
        addView(name);
        addView(value);
        // The divider is at least one pixel high because of Math.max, and (int) truncates the
        // density: 0.75 gives 1 px and 2.625 gives 2 px. It has no side padding, so it spans the
        // whole row.
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, (int) density)));
    }

    public final TextView getName() {
        return name;
    }

    public final TextView getValue() {
        return value;
    }

    public final View getDivider() {
        return divider;
    }
}
