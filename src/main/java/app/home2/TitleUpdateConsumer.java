package app.home2;

/**
 * Writes a fetched value and the captured title into the state, leaving all other fields
 * unchanged.
 */
public final class TitleUpdateConsumer implements io.reactivex.functions.Consumer {
    public final IssueOrderViewModel viewModel;
    public final String title;

    public TitleUpdateConsumer(IssueOrderViewModel viewModel, String title) {
        this.viewModel = viewModel;
        this.title = title;
    }

    @Override
    public final void accept(Object obj) {
        IssueOrderViewModel this$0 = viewModel;
        String title = this.title;
        String it = (String) obj;
        BaseState previousState = (BaseState) this$0.actionFlow.getValue();
        // The final mask marks every field except the two given as defaulted; the new state is
        // built from actionFlow's current value.
        this$0.stateFlow.setValue(BaseState.copy$default(previousState, null, null, false, false, it, title, null, null, null, null, false, false, false, false, false, null, null, false, false, false, null, null, null, null, false, false, false, null, false, false, 1073741775));
    }
}
