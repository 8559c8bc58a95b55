/*
 * Zero-argument callback that EventObserver passes as the close action of the network error
 * dialog. It finishes the payment options fragment with code 0, the value of
 * Activity.RESULT_CANCELED, and no data.
 */
package app.payment;

import app.webviewer.BaseDialogFragment;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class CloseLambda extends Lambda implements Function0 {
    public final PaymentOptionsFragment this$0;

    public CloseLambda(PaymentOptionsFragment fragment) {
        super(0);
        this.this$0 = fragment;
    }

    @Override
    public final Object invoke() {
        BaseDialogFragment fragment = this.this$0;
        int $i$f$inject = PaymentOptionsFragment.DEFAULT_STATE;
        fragment.finishWithResult(0, null);
        return Unit.INSTANCE;
    }
}
