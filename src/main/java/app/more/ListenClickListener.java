/*
 * Builds a NewspaperInfo from the view model's current issue selection (cid, issue date, service
 * name). It wraps that in open options that allow audio and mark the open as following an order,
 * then asks OpenNewspaperHelper to fetch and open the issue.
 */
package app.more;

import android.view.View;

import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

import app.core.OrderHelper;
import app.dispatch2.BaseActivity;
import app.library2.IssueOpener;
import app.library2.OpenNewspaperHelper;
import app.library4.NewspaperIssueViewModel;

/** The order screen's listen button: opens the ordered issue with its audio. */
public final class ListenClickListener implements View.OnClickListener {
    public final OemOrderFragment fragment;
    public final NewspaperIssueViewModel viewModel;
    public final int kind;

    public ListenClickListener(OemOrderFragment fragment, NewspaperIssueViewModel viewModel, int kind) {
        this.fragment = fragment;
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // fetchAndOpen needs a BaseActivity. If the fragment is detached (no activity) or its
        // activity is another type, the click does nothing.
        if (!(fragment.getActivity() instanceof BaseActivity)) {
            return;
        }
        OrderHelper.IssueSelection order = viewModel.getResult();
        NewspaperInfo info = new NewspaperInfo();
        info.cid = order.cid;
        // A selection without an issue date or a service leaves those fields null instead of
        // failing.
        info.issueDate = order.issueDate != null ? order.issueDate.date : null;
        info.serviceName = order.service != null ? order.service.getName() : null;
        IssueOpener.OpenOptions options = new IssueOpener.OpenOptions(info);
        options.allowAudio = true;
        options.openAfterOrder = true;
        OpenNewspaperHelper.fetchAndOpen((BaseActivity) fragment.getActivity(), options, null);
    }
}
