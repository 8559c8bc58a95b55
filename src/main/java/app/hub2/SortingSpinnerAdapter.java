/*
 * ArrayAdapter that shows the sort options in a spinner using the sorting_spinner_item layout. In
 * the drop-down it colors the row whose position is stored in the shared IntRef green, so the
 * current choice stands out.
 */
package app.hub2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evsanor.magnoliabn2.android.R;

import java.util.List;

import kotlin.jvm.internal.Ref;

public final class SortingSpinnerAdapter extends ArrayAdapter<SortingHolder.SortOption> {
    /**
     * A mutable holder shared with SortSelectionListener, which writes it on each selection; it is
     * read here each time a drop-down row is built.
     */
    public final Ref.IntRef positionHolder;

    public SortingSpinnerAdapter(Ref.IntRef selectedPosition, Context context, List<SortingHolder.SortOption> list) {
        super(context, R.layout.sorting_spinner_item, list);
        this.positionHolder = selectedPosition;
    }

    @Override // android.widget.ArrayAdapter, android.widget.SpinnerAdapter, android.widget.BaseAdapter
    public View getDropDownView(int i2, View view, ViewGroup viewGroup) {
        View dropDownView = super.getDropDownView(i2, view, viewGroup);
        // highlight the currently selected sort option
        if (i2 == this.positionHolder.element) {
            ((TextView) dropDownView.findViewById(16908308)).setTextColor(dropDownView.getResources().getColor(R.color.pressreader_main_green));
        }
        return dropDownView;
    }
}
