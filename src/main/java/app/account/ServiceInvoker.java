/*
 * A one-argument function that receives the service the user picked and forwards it to the
 * callback of the SelectService request it was built with.
 */
package app.account;

import com.evsanor.pressreader.android.core.Service;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.payment3.PaymentAction;

public final class ServiceInvoker extends Lambda implements Function1 {

    public final PaymentAction.SelectService request;

    public ServiceInvoker(PaymentAction.SelectService request) {
        super(1);
        this.request = request;
    }

    @Override
    public final Object invoke(Object p1) {
        Service service = (Service) p1;
        // A null service fails this check and throws before the callback runs.
        Intrinsics.checkNotNullParameter(service, "service");
        request.callback.invoke(service);
        return Unit.INSTANCE;
    }

}
