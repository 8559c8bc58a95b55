/*
 * One-argument callback given to the account picker. It forwards the chosen Service to the
 * SelectService event's callback and throws if the service is null.
 */
package app.payment;

import app.payment3.PaymentAction;

import com.evsanor.pressreader.android.core.Service;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class ServiceInvoker extends Lambda implements Function1 {
    public final PaymentAction.SelectService $event;

    public ServiceInvoker(PaymentAction.SelectService event) {
        super(1);
        this.$event = event;
    }

    @Override
    public final Object invoke(Object o) {
        Service service = (Service) o;
        Intrinsics.checkNotNullParameter(service, "service");
        this.$event.callback.invoke(service);
        return Unit.INSTANCE;
    }
}
