/*
 * A vertical layout built in code: a select-all button on top and, below it, a scroll view holding
 * one padded, selectable TextView that takes all remaining height. The button's clicks go to a
 * ViewClickDispatcher bound to this view with action 5. setText puts the article text into
 * articleText. Listener and CopyCallbacks declare no methods.
 */
package com.evsanor.pressreader.android.reading.seltanix.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.ui.ViewClickDispatcher;
import com.evsanor.magnoliabn2.android.R;

/**
 * The text of an article laid out for copying: selectable text and a "select all" button that
 * selects everything and opens the selection actions.
 */
public class CopyArticleView extends LinearLayout {

    /** Told about the copy screen by its host. */
    public interface Listener {
    }

    /** Callbacks of the copy and translate actions. */
    public interface CopyCallbacks {
    }

    public final TextView articleText;

    public CopyArticleView(Context context) {
        this(context, null);
    }

    public CopyArticleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Converts 16 dp to pixels for all four sides of the text; at density 3.0 that is 48 px.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        Button selectAll = new Button(context);
        selectAll.setText(R.string.select_all);
        selectAll.setOnClickListener(new ViewClickDispatcher(this, 5));
        addView(selectAll);
        ScrollView scrollView = new ScrollView(context);
        articleText = new TextView(context);
        articleText.setPadding(padding, padding, padding, padding);
        articleText.setTextIsSelectable(true);
        scrollView.addView(articleText);
        // Zero height with weight 1 lets the scroll view fill whatever the button leaves, so long
        // text scrolls instead of pushing the layout past the screen.
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    /** Shows the text; it is kept spannable so that it can be selected. */
    public final void setText(CharSequence text) {
        articleText.setText(text, TextView.BufferType.SPANNABLE);
    }
}
