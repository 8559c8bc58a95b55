/*
 * Passes a selected filter button, together with the view that was tapped, on to the HubAdapter
 * listener, and does nothing while no listener is set.
 */
package app.hub2;

import android.view.View;

import com.evsanor.pressreader.android.publications.view.FilterButtonsView;

import filterbuttons.FilterItem;

public class FilterButtonsListener implements FilterButtonsView.FilterListener {

    public final HubAdapter owner;

    public FilterButtonsListener(HubAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public final void onFilterSelected(FilterItem filterItem, View view) {
        if (owner.listener != null) {
            owner.listener.onFilterClick(filterItem, view);
        }
    }
}
