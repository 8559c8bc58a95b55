/*
 * Consumes RxJava emissions for two cases chosen by the integer passed at construction. Kind 0
 * takes a token and opens an authorization dialog at a captured URL with that token appended. Any
 * other kind updates a calendar popup from an issue-list result, or starts loading when the result
 * is still loading.
 */
package app.ui;

import android.net.Uri;

import app.auth2.AuthDialog;
import app.calendar.CalendarPopup;
import app.catalog2.IssueListViewModel;
import app.catalog5.LatestIssuesRepository;
import app.core.Result;

import com.evsanor.pressreader.android.core.Service;

import java.util.List;

/** Consumer with two captured values; {@code kind} selects the handler that runs. */
public final class ResponseConsumer implements io.reactivex.functions.Consumer {
    public final int kind;
    public final Object target;
    public final Object argument;

    public ResponseConsumer(Object obj, Object obj2, int i) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                AccountDetailsFragment accountDetailsFragment = (AccountDetailsFragment) this.target;
                String str = (String) this.argument;
                String str2 = (String) obj;
                int i = AccountDetailsFragment.FLAG_NONE;
                // The token is added as the accessToken query parameter to the parsed base URL,
                // and the URL's existing parameters are kept. For example, a base ending in ?a=1
                // becomes ?a=1&accessToken=T.
                Uri.Builder buildUpon = Uri.parse(str).buildUpon();
                buildUpon.appendQueryParameter("accessToken", str2);
                new AuthDialog(accountDetailsFragment.getActivity(), buildUpon.build().toString(), new ProgressCallback(accountDetailsFragment)).show();
                return;
            default:
                CalendarPopup calendarPopup = (CalendarPopup) this.target;
                IssueListViewModel issueListViewModel = (IssueListViewModel) this.argument;
                Result result = (Result) obj;
                int i2 = CalendarPopup.NONE;
                // Success feeds the issue list and the last-update time to the calendar and
                // redraws it. Loading starts a repository load keyed by service and catalog id.
                // Any other result type is ignored.
                if (result instanceof Result.Success) {
                    calendarPopup.calendarView.setData(issueListViewModel.lastUpdated, (List) result.getData(), "", false);
                    calendarPopup.calendarView.refresh();
                    return;
                } else if (!(result instanceof Result.Loading)) {
                    return;
                } else {
                    Service service = issueListViewModel.service;
                    // Loading does nothing when the view model has no service.
                    if (service != null) {
                        LatestIssuesRepository latestIssuesRepository = issueListViewModel.repository;
                        String catalogId = issueListViewModel.catalogId;
                        latestIssuesRepository.load(new kotlin.Pair<>(service, catalogId));
                        return;
                    }
                    return;
                }
        }
    }
}
