package app.listeners;

/**
 * Error path for saving a digest option: logs the error, then starts a rollback.
 */
public final class OptionErrorHandler implements bp.e {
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
        lq.i_2.f(viewModel, "this$0");
        lq.i_2.f(option, "$option");
        cv.a_2.a.d(error);
        // The rollback runs in the view model's scope with the option and value that failed to
        // save.
        at.f_2.a(a8.c1_2.o(viewModel), null, null, new DigestOptionRollback(viewModel, option, enabled, null), 3);
    }
}
