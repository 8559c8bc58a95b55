/*
 * A clickable, padded row holding one TextView. Its text can come from android:text in the layout,
 * and getName exposes the TextView so callers can change it.
 */
package com.evsanor.pressreader.android.accounts.payment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A settings row that does something when tapped: just its name. */
public class SettingsActionView extends FrameLayout {

    private final TextView name;

    public SettingsActionView(Context context) {
        this(context, null);
    }

    public SettingsActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 16 dp converted to pixels and truncated: at density 2.0 this gives 32 px on every side,
        // and at density 1.5 it gives 24 px.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setClickable(true);
        name = new TextView(context);
        name.setTextColor(0xFF1565C0);
        name.setTextSize(16);
        addView(name, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        if (attrs != null) {
            // A row's name may be given in the layout, as android:text.
            android.content.res.TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            // Index 0 is the one requested attribute; with no text given, the row shows nothing.
            name.setText(a.getText(0));
            // The TypedArray is recycled once the text has been read.
            a.recycle();
        }
    }

    public final TextView getName() {
        return name;
    }
}
