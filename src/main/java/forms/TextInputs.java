/*
 * Static helpers that read the field of a TextInputLayout as a plain string.
 */
package forms;

import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Reads the text of a form's input layouts.
 */
public final class TextInputs {
    private TextInputs() {
    }

    /** The text of the layout's field, or "" when it has none. */
    public static String getText(TextInputLayout layout) {
        EditText editText = layout.getEditText();
        // A layout without an edit text yields the empty string, so callers get a string rather
        // than null.
        return editText != null ? editText.getText().toString() : "";
    }
}
