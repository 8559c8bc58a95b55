/*
 * Spinner adapter for sort options that uses the sorting_spinner_item layout and colours the
 * drop-down row whose position equals the shared selection index in the main green.
 */
package com.evsanor.pressreader.android.publications.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evsanor.magnoliabn2.android.R;

import java.util.List;

import kotlin.jvm.internal.Ref.IntRef;

public final class SortingSpinnerAdapter extends ArrayAdapter<SearchResultsArticlesAdapter.SortOption> {

    /**
     * Mutable holder of the selected position; getDropDownView reads element each time a row is
     * built, so a later write by its owner shows on the next drop-down.
     */
    public final IntRef selectionState;

    public SortingSpinnerAdapter(List<SearchResultsArticlesAdapter.SortOption> options, IntRef selectionState, Context context) {
        super(context, R.layout.sorting_spinner_item, options);
        this.selectionState = selectionState;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = super.getDropDownView(position, convertView, parent);

        // highlight the currently selected sort option
        if(position == selectionState.element) {
            TextView tv = view.findViewById(android.R.id.text1);
            tv.setTextColor(view.getResources().getColor(R.color.pressreader_main_green));
        }

        return view;
    }
}
