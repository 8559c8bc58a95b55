package app.payment;

import app.payment3.PaymentAction;

import com.evsanor.pressreader.android.core.Service;

import kq.Function1;

import lq.Intrinsics;
import lq.Lambda;

import yp.Unit;

/**
 * Adapts the account-selection callback to a one-argument function that forwards the chosen
 * service to the event.
 */
public final class ServiceInvoker extends Lambda implements Function1 {
    public final PaymentAction.SelectService $event;

    public ServiceInvoker(PaymentAction.SelectService event) {
        super(1);
        this.$event = event;
    }

    @Override
    public final Object invoke(Object o) {
        Service service = (Service) o;
        // The selector must pass a non-null service, otherwise this check throws.
        Intrinsics.f(service, "service");
        this.$event.callback.invoke(service);
        return Unit.INSTANCE;
    }
}
