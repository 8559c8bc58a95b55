/*
 * A no-argument callback that only tracks a session start on the view model's analytics tracker,
 * returning Unit as a Kotlin Function0 must.
 */
package app.payment2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ShowDismissAction extends Lambda implements Function0 {
    public final PaymentViewModel viewModel;

    public ShowDismissAction(PaymentViewModel paymentViewModel) {
        super(0);
        this.viewModel = paymentViewModel;
    }

    @Override
    public final Object invoke() {
        this.viewModel.analyticsTracker.trackSessionStart();
        return Unit.INSTANCE;
    }
}
