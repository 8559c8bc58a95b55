/*
 * Builds a horizontal row in code: a name label and a switch, centred vertically. Both are exposed
 * through getters so that callers set the text, state and listeners.
 */
package com.evsanor.pressreader.android.accounts.payment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

/** A settings row with a name and an on/off switch at its end. */
public class SettingsSwitchView extends LinearLayout {

    private final TextView name;
    private final SwitchCompat switchView;

    public SettingsSwitchView(Context context) {
        this(context, null);
    }

    public SettingsSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 16 dp converted to pixels; the top and bottom get half of it.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding / 2, padding, padding / 2);
        name = new TextView(context);
        name.setTextColor(0xFF212121);
        name.setTextSize(16);
        switchView = new SwitchCompat(context);
        // Width 0 with weight 1 gives the name all the space the switch leaves, which pushes the
        // switch to the row's end.
        addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(switchView);
    }

    public final TextView getName() {
        return name;
    }

    public final SwitchCompat getSwitch() {
        return switchView;
    }
}
