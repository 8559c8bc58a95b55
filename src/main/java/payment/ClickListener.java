/*
 * Handles taps on the spinner's field. Only kind 0 acts: it moves focus to the row view first,
 * then shows the spinner's popup. Any other kind ignores the tap.
 */
package payment;

import android.view.View;

import com.evsanor.pressreader.android.accounts.payment.view.EditTextSpinner;

/** A tap on the spinner's field (kind 0) focuses its row and opens the list of items. */
public final class ClickListener implements View.OnClickListener {
    public final EditTextSpinner spinner;
    public final View rootView;
    public final int kind;

    public ClickListener(EditTextSpinner spinner, View rootView, int kind) {
        this.spinner = spinner;
        this.rootView = rootView;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            rootView.requestFocus();
            spinner.popup.show();
        }
    }
}
