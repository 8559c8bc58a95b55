/*
 * Turns spinner selections into SelectSourceEvents posted to the fragment, looking up the Service
 * at the chosen position in the adapter.
 */
package app.home2;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.evsanor.pressreader.android.core.Service;

public final class ServiceSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final ArrayAdapter<Service> adapter;
    public final PageListFragment fragment;

    public ServiceSpinnerListener(ArrayAdapter<Service> adapter, PageListFragment fragment) {
        this.adapter = adapter;
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        Service item = adapter.getItem(i);
        // A null item at that position posts nothing.
        if (item != null) {
            fragment.postAction(new PreviewEvent.SelectSourceEvent(item));
        }
    }

    /**
     * Clearing the selection posts nothing either.
     */
    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
