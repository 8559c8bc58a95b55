/*
 * Consumes publication-list results and pushes the issue dates into the calendar view. Results
 * that carry no data list return early. Otherwise it collects the dates, adds the view model's
 * selected date and newspaper title, then redraws the calendar.
 */
package app.pickers;

import app.catalog3.Publication;
import app.core.Result;
import app.library4.NewspaperIssueViewModel;

import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;
import com.evsanor.pressreader.android.view.CalendarView;

import extensions.ResultUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the loaded issues of a title as the days its calendar offers, keeping the date of the
 * selected issue; results without issues (loading, errors) leave the calendar as it is.
 */
public final class CalendarUpdateConsumer implements Consumer<Result<List<Publication>>> {
    public final CalendarView calendarView;
    public final NewspaperIssueViewModel viewModel;
    public final int kind;

    public CalendarUpdateConsumer(CalendarView calendarView, NewspaperIssueViewModel viewModel, int kind) {
        this.calendarView = calendarView;
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public final void accept(Result<List<Publication>> result) {
        // This returns null when the result holds no data, so loading and error results end here.
        List<Publication> issues = (List<Publication>) ResultUtils.getData(result);
        if (issues == null) {
            return;
        }
        List<IssueDateInfo> dates = new ArrayList<>();
        for (Publication issue : issues) {
            // Issues without a date are skipped, so the calendar may offer fewer days than there
            // are issues.
            if (issue.issueDate != null) {
                dates.add(new IssueDateInfo(issue.issueDate));
            }
        }
        // This assumes getResult() is not null. Only its issueDate may be null, in which case no
        // date is preselected.
        IssueDateInfo selected = viewModel.getResult().issueDate;
        Publication newspaper = viewModel.getNewspaper();
        // The last argument is always false here. An empty issue list still reaches this call and
        // clears the offered days.
        calendarView.setData(selected != null ? selected.date : null, dates, newspaper != null ? newspaper.title : null, false);
        // The grid is drawn again on the new month and issue days.
        calendarView.refresh();
    }
}
