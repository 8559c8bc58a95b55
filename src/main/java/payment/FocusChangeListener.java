/*
 * Recolours the field's label on every focus change: one fixed colour while focused, another
 * otherwise. The error view is hidden only on gaining focus, so an error shown after focus is lost
 * stays visible.
 */
package payment;

import android.view.View;

import com.evsanor.pressreader.android.accounts.payment.view.LabeledEditTextLayout;

/** A labelled field being edited shows its label in the accent colour and drops its old error. */
public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final LabeledEditTextLayout layout;

    public FocusChangeListener(LabeledEditTextLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        layout.labelView.setTextColor(hasFocus ? 0xFF1565C0 : 0xFF757575);
        if (hasFocus) {
            layout.errorView.setVisibility(View.GONE);
        }
    }
}
