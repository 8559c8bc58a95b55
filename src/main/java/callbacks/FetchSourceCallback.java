/*
 * Rx consumer that feeds a ServiceEvent into a PaymentViewModel. The event's service replaces the
 * model's service, then issues are loaded again with false passed.
 */
package callbacks;

import app.events.ServiceEvent;
import app.payment3.PaymentViewModel;

import io.reactivex.functions.Consumer;

/**
 * Reacts to an event about a source (service); kind 5 takes the updated service into the payment
 * screen and loads its issues again.
 */
public final class FetchSourceCallback implements Consumer<Object> {
    public final Object target;
    public final int kind;

    public FetchSourceCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            default: {
                // Every kind takes this branch, so target must be a PaymentViewModel and obj a
                // ServiceEvent, or a cast throws.
                PaymentViewModel viewModel = (PaymentViewModel) this.target;
                ServiceEvent event = (ServiceEvent) obj;
                viewModel.setService(event.service);
                viewModel.loadIssues(false);
            }
        }
    }
}
