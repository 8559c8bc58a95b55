/*
 * Error consumer for a digest option change: it logs the throwable and launches
 * DigestOptionRollback in the view model's scope with the option and the requested value.
 */
package app.listeners;

public final class OptionErrorHandler implements io.reactivex.functions.Consumer {
    public final DigestViewModel viewModel;
    public final DigestViewModel.DigestOption option;
    public final boolean enabled;

    public OptionErrorHandler(final DigestViewModel viewModel, final DigestViewModel.DigestOption option, final boolean enabled) {
        super();
        this.viewModel = viewModel;
        this.option = option;
        this.enabled = enabled;
    }

    @Override
    public final void accept(final Object o) {
        final DigestViewModel viewModel = this.viewModel;
        final DigestViewModel.DigestOption option = this.option;
        final boolean enabled = this.enabled;
        final Throwable error = (Throwable)o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewModel, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(option, "$option");
        timber.log.Timber.e(error);
        // Launched in viewModelScope, so the rollback is cancelled if the view model is cleared
        // first; the default start schedules it right away.
        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new DigestOptionRollback(viewModel, option, enabled, null));
    }
}
