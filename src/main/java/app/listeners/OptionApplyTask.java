/*
 * Completes a digest option change: it announces the view model's service as updated when one is
 * set, tracks the change under the analytics name, then records the new value for NEWS or PROMO on
 * the view model.
 */
package app.listeners;

import com.evsanor.pressreader.android.core.Service;

public final class OptionApplyTask implements io.reactivex.functions.Action {
    public final DigestViewModel viewModel;
    public final String analyticsName;
    public final boolean enabled;
    public final DigestViewModel.DigestOption option;

    public OptionApplyTask(final DigestViewModel viewModel, final String analyticsName, final boolean enabled, final DigestViewModel.DigestOption option) {
        super();
        this.viewModel = viewModel;
        this.analyticsName = analyticsName;
        this.enabled = enabled;
        this.option = option;
    }

    @Override
    public final void run() {
        final DigestViewModel viewModel = this.viewModel;
        final String analyticsName = this.analyticsName;
        final boolean enabled = this.enabled;
        final DigestViewModel.DigestOption option = this.option;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewModel, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(analyticsName, "$analyticsName");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(option, "$option");
        final Service service = viewModel.service;
        if (service != null) {
            // Skipped when the view model has no service; tracking and the flag update still
            // happen.
            app.bus.EventBus.instance.post(new app.events.ServiceUpdated(service));
        }
        viewModel.analytics.trackOptionChanged(analyticsName, enabled);
        // Only NEWS and PROMO have fields, so any other option is tracked but not stored.
        switch (option) {
            case NEWS: {
                viewModel.newsEnabled = enabled;
                break;
            }
            case PROMO: {
                viewModel.promoEnabled = enabled;
                break;
            }
            default: {
                break;
            }
        }
    }
}
