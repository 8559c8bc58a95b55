/*
 * Rx predicate that keeps a ServiceEvent only when its service has the same name as the service in
 * the view model's issues response.
 */
package combine;

import app.events.ServiceEvent;
import app.payment3.PaymentViewModel;

import com.evsanor.pressreader.android.core.Service;

import io.reactivex.functions.Predicate;

/**
 * Lets through only the service events about the service the payment screen is buying for.
 */
public final class ResultsCombiner implements Predicate<ServiceEvent> {
    public final PaymentViewModel viewModel;

    public ResultsCombiner(PaymentViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final boolean test(ServiceEvent event) {
        Service current = this.viewModel.getIssuesResponse().service;
        Service service = event.service;
        // The test fails if either service is null; the names are compared null-safely with
        // areEqual.
        return service != null && current != null && kotlin.jvm.internal.Intrinsics.areEqual(service.getName(), current.getName());
    }
}
