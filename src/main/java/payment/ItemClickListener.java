/*
 * Handles a pick in the popup list in a fixed order. The spinner selects the position first, then
 * the popup is dismissed. Only then is the spinner's selection listener, when set, passed the
 * original click arguments.
 */
package payment;

import android.view.View;
import android.widget.AdapterView;

import com.evsanor.pressreader.android.accounts.payment.view.EditTextSpinner;

/** Picking an item shows it in the field, closes the list and tells the spinner's listener. */
public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final EditTextSpinner spinner;

    public ItemClickListener(EditTextSpinner spinner) {
        this.spinner = spinner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        spinner.setSelection(position);
        spinner.popup.dismiss();
        if (spinner.selectionListener != null) {
            spinner.selectionListener.onItemClick(parent, view, position, id);
        }
    }
}
