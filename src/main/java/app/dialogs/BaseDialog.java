/*
 * Base dialog that passes its theme to AppCompat and offers a window setup step that subclasses
 * call early.
 */
package app.dialogs;

import android.content.Context;
import android.view.Window;

import androidx.appcompat.app.AppCompatDialog;

/**
 * Base of the app's own dialogs, themed with the style they are given.
 */
public class BaseDialog extends AppCompatDialog {
    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /** Prepares the window before any content is set: the app's dialogs show no title bar. */
    public final void setupWindow() {
        // AppCompat accepts window features only before content is added; called later, this
        // throws.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
