/*
 * One callback object for several interfaces; target's type depends on the method used. onResult
 * expects a PaymentOptionsFragment, onDismiss a Main activity and onComplete a ScheduledFuture,
 * and a mismatch fails with ClassCastException. A successful purchase is logged and announced on
 * the EventBus. The issue is opened when the response came from the server, and the fragment
 * closes. Dismissal finishes the activity, and task completion cancels the future.
 */
package app.payment;

import android.app.Activity;

import app.core.DialogBase;
import app.core.OrderHelper;
import app.dispatch2.BaseActivity;
import app.bus.EventBus;
import app.library2.OpenNewspaperHelper;
import logging.MessageBuilder;

import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.oem.Main;
import com.evsanor.pressreader.android.reading.seltanix.dialog.CopyArticleView;

import java.util.concurrent.ScheduledFuture;

import kotlin.jvm.internal.Intrinsics;

public final class PaymentCallbacks implements OrderHelper.ResultCallback, CopyArticleView.Listener, com.google.android.gms.tasks.OnCompleteListener, DialogBase.DismissCallback {
    public final Object target;

    public PaymentCallbacks(Object obj) {
        this.target = obj;
    }

    @Override
    public void onResult(boolean isSuccess) {
        PaymentOptionsFragment this$0 = (PaymentOptionsFragment) this.target;
        int $i$f$inject = PaymentOptionsFragment.DEFAULT_STATE;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // A failed purchase does nothing: no log, no event, and the fragment stays open.
        if (isSuccess) {
            timber.log.Timber.Forest logger = timber.log.Timber.Forest;
            StringBuilder stringBuilder = MessageBuilder.begin(logger, "Payment", "item purchased: ");
            GetIssuesResponse getIssuesResponse = this$0.issuesResponse;
            StringBuilder stringBuilder2 = stringBuilder.append(getIssuesResponse != null ? getIssuesResponse.getIssueTitle() : null).append(' ');
            GetIssuesResponse getIssuesResponse2 = this$0.issuesResponse;
            logger.d(stringBuilder2.append(getIssuesResponse2 != null ? getIssuesResponse2.getIssueDate() : null).toString());
            GetIssuesResponse getIssuesResponse3;
            // The OrderTarget is posted even when issuesResponse is null, and then carries null
            // service and cid.
            EventBus.instance.post(new OrderHelper.OrderTarget((getIssuesResponse3 = this$0.issuesResponse) != null ? getIssuesResponse3.service : null, getIssuesResponse3 != null ? getIssuesResponse3.getCid() : null));
            GetIssuesResponse getIssuesResponse4 = this$0.issuesResponse;
            // The issue opens only when the response came from the server, and it opens before the
            // fragment finishes.
            if (getIssuesResponse4 != null && getIssuesResponse4.fromServer) {
                BaseActivity activity = (BaseActivity) this$0.getActivity();
                GetIssuesResponse getIssuesResponse5 = this$0.issuesResponse;
                String cid = getIssuesResponse5 != null ? getIssuesResponse5.getCid() : null;
                GetIssuesResponse getIssuesResponse6 = this$0.issuesResponse;
                OpenNewspaperHelper.openIssue(activity, cid, getIssuesResponse6 != null ? getIssuesResponse6.getIssueDate() : null);
            }
            // -1 is the value of Activity.RESULT_OK.
            this$0.finishWithResult(-1, null);
        }
    }

    @Override
    public void onDismiss() {
        Activity this$0 = (Main) this.target;
        int $i$f$inject = Main.NO_REQUEST_CODE;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.finish();
    }

    /**
     * cancel(false) does not interrupt a task that is already running; it only stops one that has
     * not started.
     */
    @Override
    public void onComplete(com.google.android.gms.tasks.Task task) {
        ((ScheduledFuture) this.target).cancel(false);
    }
}
