/*
 * Receives the user's yes-or-no answer for a start-order request, passes it to that request's
 * completion function, and then clears the fragment's pending request.
 */
package app.account;

import app.core.OrderHelper;
import kotlin.jvm.internal.Intrinsics;
import app.payment3.PaymentAction;

public final class ConfirmCallback implements OrderHelper.ResultCallback {

    public final PaymentAction.StartOrder request;

    public final AccountFragment owner;

    @Override
    public final void onResult(boolean confirmed) {
        PaymentAction.StartOrder request = this.request;
        AccountFragment owner = this.owner;
        AccountFragment.Companion companion = AccountFragment.companion;
        Intrinsics.checkNotNullParameter(request, "$request");
        Intrinsics.checkNotNullParameter(owner, "this$0");
        request.completion.invoke(Boolean.valueOf(confirmed));
        // The pending request is cleared only after the completion returns, so it is still set on
        // the fragment while the completion runs.
        owner.pendingRequest = null;
    }

    public ConfirmCallback(PaymentAction.StartOrder request, AccountFragment owner) {
        this.request = request;
        this.owner = owner;
    }

}
