/*
 * Builds its whole layout in code: a vertical LinearLayout stacks a switch above a smaller
 * description line. The getters hand out both children so that callers set their texts, state and
 * listeners.
 */
package com.evsanor.pressreader.android.accounts.payment.view;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.SwitchCompat;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A settings row with a switch and a line of description under it. */
public class SettingsCheckBoxView extends LinearLayout {

    private final SwitchCompat checkBox;
    private final TextView description;

    public SettingsCheckBoxView(Context context) {
        this(context, null);
    }

    public SettingsCheckBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 16 dp converted to pixels and truncated; at density 2.0 that is 32 px at the sides and
        // 16 px at the top and bottom.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding / 2, padding, padding / 2);
        checkBox = new SwitchCompat(context);
        description = new TextView(context);
        description.setTextColor(0xFF757575);
        description.setTextSize(12);
        addView(checkBox);
        addView(description);
    }

    public final SwitchCompat getCheckBox() {
        return checkBox;
    }

    public final TextView getDescription() {
        return description;
    }
}
