/*
 * A LinearLayout, built in code, stacking two single-line text views; callers fill the title and
 * the description through the getters.
 */
package com.evsanor.pressreader.android.search;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A publication row of the search suggestions popup: the title, and below it the date of the
 * latest issue.
 */
public class SearchSourcesViewHolder extends LinearLayout {
    private final TextView txtTitle;
    private final TextView txtDescription;

    public SearchSourcesViewHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Same padding as a plain suggestion row: 16 dp on the sides and 8 dp above and below,
        // e.g. 48 and 24 px at density 3.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding / 2, padding, padding / 2);
        txtTitle = new TextView(context);
        // With single lines, a long title does not make its row taller.
        txtTitle.setSingleLine(true);
        addView(txtTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        txtDescription = new TextView(context);
        txtDescription.setSingleLine(true);
        addView(txtDescription, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public TextView getTxtTitle() {
        return txtTitle;
    }

    public TextView getTxtDescription() {
        return txtDescription;
    }
}
