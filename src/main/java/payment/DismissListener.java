/*
 * Clears focus from the row view as soon as the spinner's popup closes, leaving the spinner and
 * its selection as they are.
 */
package payment;

import android.view.View;
import android.widget.PopupWindow;

import com.evsanor.pressreader.android.accounts.payment.view.EditTextSpinner;

/** Closing the list takes the focus off the spinner's row, so a later tap opens it again. */
public final class DismissListener implements PopupWindow.OnDismissListener {
    public final EditTextSpinner spinner;
    public final View rootView;

    public DismissListener(EditTextSpinner spinner, View rootView) {
        this.spinner = spinner;
        this.rootView = rootView;
    }

    @Override
    public void onDismiss() {
        rootView.clearFocus();
    }
}
