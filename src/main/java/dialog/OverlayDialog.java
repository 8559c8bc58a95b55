/*
 * Wraps a translucent, cancelable Android dialog whose content subclasses fill through
 * collectItems and renderItems. showDelayed drives the cycle: it refills pendingItems, renders
 * them, then shows, defers or dismisses the dialog depending on canShow and the delay. The dismiss
 * listener it attaches reads the same pendingItems, so a dismissal flags the items from the latest
 * showDelayed call.
 */
package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import app.dispatch2.Gate;
import app.util.DeviceUtils;

import com.evsanor.pressreader.android.newspaperview.SwitchClickListener;

import java.util.ArrayList;
import java.util.List;

public abstract class OverlayDialog {
    public final Activity activity;
    public final ArrayList pendingItems = new ArrayList();
    public Dialog dialog;
    public View contentView;
    // Posted by showDelayed with a delay: when it runs, the items are collected again and shown.
    public final Runnable dismissRunnable = () -> showDelayed(0);

    public abstract void collectItems(List<String> list);

    public abstract void renderItems(View view, List<String> list);

    public OverlayDialog(Activity activity, View v) {
        this.dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        this.activity = activity;
        this.contentView = v;
        this.dialog.setContentView(v);
        this.dialog.setCancelable(true);
        this.dialog.setCanceledOnTouchOutside(true);
        this.dialog.setOwnerActivity(activity);
        // Clearing FLAG_FULLSCREEN here overrides the fullscreen part of the theme chosen above.
        this.dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.contentView.setOnClickListener(new SwitchClickListener(this, 8));
    }

    /**
     * Returns false once the activity is finishing. An activity implementing Gate decides through
     * isAvailable, and any other activity allows showing.
     */
    public boolean canShow() {
        if (activity.isFinishing()) {
            return false;
        }
        Activity owner = activity;
        if (owner instanceof Gate) {
            return ((Gate) owner).isAvailable();
        }
        return true;
    }

    public final void showDelayed(long delayMillis) {
        Handler mainHandler = DeviceUtils.getMainHandler();
        Runnable runnable = dismissRunnable;
        // Cancelling any queued rerun first means repeated calls leave at most one delayed rerun
        // pending.
        mainHandler.removeCallbacks(runnable);
        if (this.activity.isFinishing()) {
            return;
        }
        this.pendingItems.clear();
        collectItems(this.pendingItems);
        if (!this.pendingItems.isEmpty()) {
            renderItems(this.contentView, this.pendingItems);
            this.contentView.requestLayout();
        }
        if (!canShow()) {
            // The listener is removed before dismissing, so this dismissal does not flag the
            // pending items in preferences.
            this.dialog.setOnDismissListener(null);
            if (this.dialog.isShowing()) {
                this.dialog.dismiss();
                return;
            }
            return;
        }
        this.dialog.setOnDismissListener(new DismissListener(this));
        // With a positive delay nothing is shown now. The rerun calls showDelayed(0), which
        // collects the items again and shows them at that point.
        if (delayMillis > 0) {
            DeviceUtils.getMainHandler().postDelayed(runnable, delayMillis);
        }
        if (!this.pendingItems.isEmpty()) {
            if (!this.dialog.isShowing() && delayMillis == 0) {
                this.dialog.show();
                return;
            }
            return;
        }
        if (this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
}
