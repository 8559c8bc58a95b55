/*
 * Builds in code a padded row with one bold, all-caps title; callers set its text through
 * getTxtTitle.
 */
package com.evsanor.pressreader.android.search;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A section header row of the search suggestions popup (Sources, History, ...). Clicks on it keep
 * the popup open.
 */
public class SearchHeaderListItem extends LinearLayout {
    private final TextView txtTitle;

    public SearchHeaderListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 16 dp in px: at density 3 this is 48 px on the sides, 24 on top and 12 below, tighter
        // than a plain suggestion row.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding / 2, padding, padding / 4);
        txtTitle = new TextView(context);
        txtTitle.setAllCaps(true);
        txtTitle.setTypeface(Typeface.DEFAULT_BOLD);
        addView(txtTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public TextView getTxtTitle() {
        return txtTitle;
    }
}
