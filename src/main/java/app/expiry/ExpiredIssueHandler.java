/*
 * Receives the outcome of a licence renewal as a BiConsumer, so it can be passed to a Single's
 * subscribe. onProceed runs only when there is no error, newspaper is an IssueItem and
 * ExpiryHelper no longer finds it expired. Every other case shows the expired dialog.
 */
package app.expiry;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.evsanor.magnoliabn2.android.R;

import app.core.DialogDismissListener;
import app.core.ServiceSettings;
import app.library3.IssueItem;
import app.util.ExpiryHelper;
import io.reactivex.functions.BiConsumer;
import kotlin.jvm.functions.Function0;

/**
 * Result of renewing the download licence of an expired issue: the issue opens only when the
 * renewal succeeded and the issue is no longer expired; otherwise the user is told it expired.
 */
public final class ExpiredIssueHandler implements BiConsumer<Object, Throwable> {
    public final Activity activity;
    public final ServiceSettings newspaper;
    public final Function0 onProceed;

    public ExpiredIssueHandler(Activity activity, ServiceSettings newspaper, Function0 onProceed) {
        this.activity = activity;
        this.newspaper = newspaper;
        this.onProceed = onProceed;
    }

    @Override
    public final void accept(Object renewed, Throwable error) {
        // A ServiceSettings that is not an IssueItem never proceeds, even on success. The renewed
        // value itself is not inspected, only the error and the expiry check.
        if (error == null && newspaper instanceof IssueItem && !ExpiryHelper.isExpired((IssueItem) newspaper, activity)) {
            onProceed.invoke();
            return;
        }
        // No dialog is shown on a finishing activity, because a dialog shown on a window that is
        // going away leaks it.
        if (activity.isFinishing()) {
            return;
        }
        // The dialog has only an OK button that dismisses it; onProceed is not called on this
        // path.
        new AlertDialog.Builder(activity, R.style.Theme_Pressreader_Info_Dialog_Alert)
                .setTitle(R.string.read_expired)
                .setPositiveButton(R.string.btn_ok, DialogDismissListener.PRIMARY_DISMISS)
                .show();
    }
}
