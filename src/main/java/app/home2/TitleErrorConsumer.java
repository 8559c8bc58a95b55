package app.home2;

/**
 * On failure, writes an empty string beside the captured title, so stale text from earlier is
 * cleared.
 */
public final class TitleErrorConsumer implements io.reactivex.functions.Consumer {
    public final IssueOrderViewModel viewModel;
    public final String title;

    public TitleErrorConsumer(IssueOrderViewModel viewModel, String title) {
        this.viewModel = viewModel;
        this.title = title;
    }

    @Override
    public final void accept(Object obj) {
        IssueOrderViewModel this$0 = viewModel;
        String title = this.title;
        Throwable error = (Throwable) obj;
        // Same mask as the success path; the error itself is not shown.
        this$0.stateFlow.setValue(BaseState.copy$default((BaseState) this$0.actionFlow.getValue(), null, null, false, false, "", title, null, null, null, null, false, false, false, false, false, null, null, false, false, false, null, null, null, null, false, false, false, null, false, false, 1073741775));
    }
}
