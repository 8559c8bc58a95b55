/*
 * Routes list item clicks through ListPopupDialog.handleItemClick. That call dismisses the dialog,
 * then calls the delegate with the item's SparseArray key in place of the row id.
 */
package app.ui.widgets;

import android.view.View;
import android.widget.AdapterView;

public final class FilterItemClickListener implements AdapterView.OnItemClickListener {
    public final ListPopupDialog dialog;
    public final AdapterView.OnItemClickListener delegate;

    public FilterItemClickListener(ListPopupDialog dialog, AdapterView.OnItemClickListener delegate) {
        this.dialog = dialog;
        this.delegate = delegate;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dialog.handleItemClick(parent, view, position, id, delegate);
    }
}
