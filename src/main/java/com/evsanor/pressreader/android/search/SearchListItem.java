/*
 * Builds in code a padded row holding one single-line text view, exposed as the public textView
 * field.
 */
package com.evsanor.pressreader.android.search;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A one-line row of the search suggestions popup (a history entry, a recommendation, a hot spot,
 * or a link such as "Advanced search").
 */
public class SearchListItem extends LinearLayout {
    public final TextView textView;

    public SearchListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        // 16 dp on the sides and 8 dp above and below, e.g. 32 and 16 px at density 2.
        setPadding(padding, padding / 2, padding, padding / 2);
        textView = new TextView(context);
        textView.setSingleLine(true);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
