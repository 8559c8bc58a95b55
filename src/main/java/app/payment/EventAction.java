package app.payment;

import app.payment3.PaymentAction;

import kq.Function0;

import lq.Lambda;

import yp.Unit;

/**
 * Zero-argument retry action that calls the network-error event's callback.
 */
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
