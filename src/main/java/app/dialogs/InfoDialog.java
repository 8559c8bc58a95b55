/*
 * A themed dialog whose window setup runs during construction.
 */
package app.dialogs;

import android.content.Context;

/**
 * A dialog that shows a piece of information; its close button dismisses it.
 */
public class InfoDialog extends BaseDialog {
    public static final int DEFAULT_FLAGS = 0;

    public InfoDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Runs in the constructor, so the title feature is requested before any content can be
        // set.
        setupWindow();
    }
}
