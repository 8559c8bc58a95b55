/*
 * Builds a horizontal row in code: a text that takes the free width and a fixed action icon at the
 * end.
 */
package com.evsanor.pressreader.android.settings.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A settings row for one auto-translation language pair: its title and an action button. */
public class AutoTranslationPairSettingsView extends LinearLayout {

    public final TextView titleTextView;
    public final ImageView actionView;

    public AutoTranslationPairSettingsView(Context context) {
        this(context, null);
    }

    public AutoTranslationPairSettingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        titleTextView = new TextView(context);
        // Width 0 with weight 1 gives the title all the space the icon leaves, so the icon stays
        // at the end whatever the title length.
        addView(titleTextView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        actionView = new ImageView(context);
        // The icon is the platform's close/clear drawable; no listener is set on it here.
        actionView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        addView(actionView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
}
