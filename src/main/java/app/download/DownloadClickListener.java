/*
 * A click listener that starts the issue download through the view model.
 */
package app.download;

import android.view.View;

import app.library4.NewspaperIssueViewModel;

/** The order screen's download button: downloads the ordered issue without opening it. */
public final class DownloadClickListener implements View.OnClickListener {
    public final NewspaperIssueViewModel viewModel;
    public final int kind;

    public DownloadClickListener(NewspaperIssueViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Every click passes the same 0 and false; neither the clicked view nor kind changes the
        // call.
        viewModel.downloadIssue(0, false);
    }
}
