/*
 * A zero-argument function for a network-error prompt. It asks the fragment's view model to reload
 * issues, passing true, and then runs the callback carried by the ShowNetworkError request.
 */
package app.account;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import app.payment3.PaymentAction;

public final class ReloadThenRunAction extends Lambda implements Function0 {

    public final AccountFragment owner;

    public final PaymentAction.ShowNetworkError request;

    /**
     * It holds the fragment and the request so that the work runs when the function is invoked,
     * not when it is created.
     */
    public ReloadThenRunAction(AccountFragment owner, PaymentAction.ShowNetworkError request) {
        super(0);
        this.owner = owner;
        this.request = request;
    }

    @Override
    public final Object invoke() {
        AccountFragment owner = this.owner;
        AccountFragment.Companion companion = AccountFragment.companion;
        owner.getViewModel().loadIssues(true);
        request.callback.invoke();
        return Unit.INSTANCE;
    }

}
