package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

/**
 * The context bar for saving pages of an issue as a page set: a label of the selection above the
 * page picker. pageSetId is the page the set starts from; updatePageSets selects a set of pages.
 */
public class CreatePageSetContextView extends LinearLayout {
    public final TextView selectionLabel;
    public final PagesView pageSelector;
    public int pageSetId;
    public Set<Integer> selectedPages = new HashSet<>();

    public CreatePageSetContextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        selectionLabel = new TextView(context);
        addView(selectionLabel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        pageSelector = new PagesView(context, null);
        addView(pageSelector, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** The pages now selected in the picker. */
    public void updateSelection(Set<Integer> pages) {
        selectedPages = pages;
    }

    /** Selects pages in the picker, as if the user had picked them. */
    public void updatePageSets(Set<Integer> pages) {
        pageSelector.setSelectedPages(pages);
        updateSelection(pages);
    }
}
