/*
 * Error handler built with a title. On any error it still shows the masthead, passing an empty
 * string in place of a loaded value together with the stored title.
 */
package app.home2;

public final class TitleErrorConsumer implements io.reactivex.functions.Consumer {
    public final IssueOrderViewModel viewModel;
    public final String title;

    public TitleErrorConsumer(IssueOrderViewModel viewModel, String title) {
        this.viewModel = viewModel;
        this.title = title;
    }

    @Override
    public final void accept(Object obj) {
        String title = this.title;
        Throwable error = (Throwable) obj;
        // The error itself is not shown.
        viewModel.showMasthead("", title);
    }
}
