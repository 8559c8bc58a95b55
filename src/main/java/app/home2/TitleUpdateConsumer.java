/*
 * Success handler that passes each loaded string, with the title it was built with, to the view
 * model's showMasthead.
 */
package app.home2;

public final class TitleUpdateConsumer implements io.reactivex.functions.Consumer {
    public final IssueOrderViewModel viewModel;
    public final String title;

    public TitleUpdateConsumer(IssueOrderViewModel viewModel, String title) {
        this.viewModel = viewModel;
        this.title = title;
    }

    @Override
    public final void accept(Object obj) {
        String title = this.title;
        String it = (String) obj;
        viewModel.showMasthead(it, title);
    }
}
