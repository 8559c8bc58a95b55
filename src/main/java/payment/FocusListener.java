/*
 * Reacts to focus changes on the spinner's row. Gaining focus shows the popup only when it is not
 * already showing. The spinner's own listener, when set, is then called for every change, gained
 * or lost, with the same arguments.
 */
package payment;

import android.view.View;

import com.evsanor.pressreader.android.accounts.payment.view.EditTextSpinner;

/** The spinner's row gaining focus opens the list; the spinner's own focus listener is told too. */
public final class FocusListener implements View.OnFocusChangeListener {
    public final EditTextSpinner spinner;

    public FocusListener(EditTextSpinner spinner) {
        this.spinner = spinner;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus && !spinner.popup.isShowing()) {
            spinner.popup.show();
        }
        if (spinner.focusChangeListener != null) {
            spinner.focusChangeListener.onFocusChange(view, hasFocus);
        }
    }
}
