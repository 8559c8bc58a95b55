/*
 * Zero-argument callback given as the first action of the network error dialog. It runs the
 * ShowNetworkError event's own callback, so the event decides what follows.
 */
package app.payment;

import app.payment3.PaymentAction;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class EventAction extends Lambda implements Function0 {
    public final PaymentAction.ShowNetworkError $event;

    public EventAction(PaymentAction.ShowNetworkError event) {
        super(0);
        this.$event = event;
    }

    @Override
    public final Object invoke() {
        this.$event.callback.invoke();
        return Unit.INSTANCE;
    }
}
