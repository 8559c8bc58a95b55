/*
 * Shows a validation message for an EditText in whichever container holds it: a Material
 * TextInputLayout parent, a LabeledEditTextLayout two levels up, or else the EditText's own error
 * popup.
 */
package app.ui.callbacks;

import com.google.android.material.textfield.TextInputLayout;
import com.evsanor.pressreader.android.accounts.payment.view.LabeledEditTextLayout;

public final class FieldErrorHelper {

    public final void showFieldError(android.widget.EditText editText, String str) {
        android.view.ViewParent parent = editText.getParent();
        // A TextInputLayout parent is checked first and has its error display enabled before the
        // message is set.
        if (parent instanceof TextInputLayout) {
            ((TextInputLayout) editText.getParent()).setErrorEnabled(true);
            ((TextInputLayout) editText.getParent()).setError(str);
        } else if (parent.getParent() == null || !(parent.getParent() instanceof LabeledEditTextLayout)) {
            // Used when the grandparent is missing or is not a LabeledEditTextLayout.
            editText.setError(str);
        } else {
            ((LabeledEditTextLayout) parent.getParent()).setError(str);
        }
    }
}
