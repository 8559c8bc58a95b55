/*
 * Holds a display label with its first letter upper-cased, plus a static Paint shared by every
 * instance, a list of lines and a stored text width.
 */
package app.catalog;

import android.graphics.Paint;

import java.util.ArrayList;

public final class TextLabel {
    public static final Paint measurePaint = new Paint();
    public final ArrayList lines = new ArrayList();
    public String label;
    public float textWidth;

    // Stores the label with its first letter in upper case.
    public TextLabel(String label) {
        String text = label;
        // A null label becomes "", so label is never null after construction. "" stays empty, "a"
        // becomes "A" and "apple" becomes "Apple", upper-cased in the default locale.
        if (label == null) {
            text = "";
        }

        this.label = text;
        if (text.length() > 0) {
            text = this.label.length() > 1 ? text.substring(0, 1).toUpperCase() + this.label.substring(1) : this.label.toUpperCase();
            this.label = text;
        }
    }
}
