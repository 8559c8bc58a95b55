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
    /** The names the callers set the retry action and the cancel callback under. */
    public ActionCallback retryListener;
    public ActionCallback listener;
    public DismissCallback errorListener;

    public DialogBase(Context context) {
        this.context = context;
    }

    public interface DialogMarker { void showDialogIfNeeded(); }

    public interface DismissCallback {
        void onDismiss();
    }

    public interface ActionCallback {
        void onAction();
    }

    public interface DismissListener extends DismissCallback {}

    public interface OnDismissListener extends DismissCallback {}

    /** The action a retry runs, whichever name it was set under. */
    public final ActionCallback actionCallback() {
        if (dismissListener != null) {
            return dismissListener;
        }
        return retryListener != null ? retryListener : listener;
    }

    /** The callback a cancel or the cancel button runs, whichever name it was set under. */
    public final DismissCallback dismissCallback() {
        return confirmListener != null ? confirmListener : errorListener;
    }

    public final ActionCallback getOnSuccess() {
        return retryListener;
    }

    public final void setOnSuccess(ActionCallback callback) {
        this.retryListener = callback;
    }

    public final DismissCallback getOnFailure() {
        return errorListener;
    }

    public final void setOnFailure(DismissCallback callback) {
        this.errorListener = callback;
    }

}
