/*
 * Static helper for reading form fields.
 */
package app.forms;

import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

/** Reading the fields of input forms. */
public final class FormUtils {
    private FormUtils() {
    }

    /** The field's text without surrounding blanks; an empty string when it has none. */
    public static String textOf(TextInputLayout field) {
        EditText editText = field.getEditText();
        // getEditText is null when the layout holds no EditText; that case and a null text both
        // give "", otherwise e.g. "  abc " gives "abc".
        return editText != null && editText.getText() != null ? editText.getText().toString().trim() : "";
    }
}
