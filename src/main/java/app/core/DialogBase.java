package app.core;

import android.content.Context;

/**
 * The listener field names do not match their types: dismissListener is an ActionCallback and
 * confirmListener is a DismissCallback.
 */
public abstract class DialogBase {

    public final Context context;
    public ActionCallback dismissListener;
    public DismissCallback confirmListener;
    public DialogMarker cancelListener;
    public String title;

    public DialogBase(Context context) {
        this.context = context;
    }

    public interface DialogMarker {}

    public interface DismissCallback {
        void onDismiss();
    }

    public interface ActionCallback {
        void onAction();
    }

}
