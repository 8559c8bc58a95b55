/*
 * Finishes the host controller fragment whenever its popup window reports a dismissal.
 */
package app.webviewer;

import android.widget.PopupWindow;

public final class FinishOnDismissListener implements PopupWindow.OnDismissListener {
    public final PopupControllerFragment activity;

    public FinishOnDismissListener(PopupControllerFragment popupControllerFragment) {
        this.activity = popupControllerFragment;
    }

    @Override
    public final void onDismiss() {
        BaseControllerFragment baseControllerFragment = this.activity;
        baseControllerFragment.finish();
    }
}
