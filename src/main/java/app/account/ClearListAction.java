/*
 * A zero-argument Kotlin function that finishes the owning account fragment with result code 0 and
 * no result data, and returns Unit as Function0 requires.
 */
package app.account;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ClearListAction extends Lambda implements Function0 {

    public final AccountFragment owner;

    public ClearListAction(AccountFragment owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        AccountFragment owner = this.owner;
        AccountFragment.Companion companion = AccountFragment.companion;
        owner.finishWithResult(0, null);
        return Unit.INSTANCE;
    }

}
