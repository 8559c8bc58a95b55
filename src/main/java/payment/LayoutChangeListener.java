/*
 * Runs on every layout change of the view it is attached to and sets the popup's width from the
 * row view's current width; the position values passed in are not read.
 */
package payment;

import android.view.View;

import com.evsanor.pressreader.android.accounts.payment.view.EditTextSpinner;

/** Keeps the spinner's popup as wide as the field's row whenever the field is laid out again. */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final EditTextSpinner spinner;
    public final View rootView;

    public LayoutChangeListener(EditTextSpinner spinner, View rootView) {
        this.spinner = spinner;
        this.rootView = rootView;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        spinner.popup.setWidth(rootView.getWidth());
    }
}
