/*
 * Error consumer for an issue-opening stream. It hides the opener's progress UI, logs the error,
 * and then reports the stored completion flag to the order callback, unless the host activity is
 * finishing.
 */
package app.library2;

import android.app.Activity;

import app.core.OrderHelper;
import app.dispatch2.BaseActivity;

public final class ErrorCompletionHandler
implements io.reactivex.functions.Consumer {
    public final IssueOpener owner;
    public final OrderHelper.ResultCallback callback;
    public final BaseActivity host;
    public final boolean completed;

    public final void accept(Object object) {
        IssueOpener issueOpener = this.owner;
        OrderHelper.ResultCallback resultCallback = this.callback;
        Activity activity = this.host;
        boolean completed = this.completed;
        Throwable throwable = (Throwable)object;
        issueOpener.dismissProgress();
        timber.log.Timber.e(throwable);
        // A null callback means nobody waits for the result. The finishing check keeps the
        // callback from touching an activity that is being torn down.
        if (resultCallback != null && !activity.isFinishing()) {
            resultCallback.onOrderResult(completed);
        }
    }

    public ErrorCompletionHandler(IssueOpener issueOpener, OrderHelper.ResultCallback resultCallback, BaseActivity baseActivity, boolean completed) {
        this.owner = issueOpener;
        this.callback = resultCallback;
        this.host = baseActivity;
        this.completed = completed;
    }
}
