/*
 * The listener is a plain public field with no default, so the code that shows the dialog assigns
 * it.
 */
package more;

import androidx.fragment.app.DialogFragment;

/**
 * Dialog of further actions; its close button tells the listener, which decides how the dialog
 * goes away.
 */
public class MoreActionsDialog extends DialogFragment {
    public Listener listener;

    public interface Listener {
        void onCloseClick();
    }
}
