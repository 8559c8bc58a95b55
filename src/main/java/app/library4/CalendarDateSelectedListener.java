/*
 * Connects the calendar to NewspaperIssueViewModel. A picked date becomes the selected issue date,
 * and date loading is passed to the view model's issue repository for the held service and string
 * pair.
 */
package app.library4;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;
import com.evsanor.pressreader.android.view.CalendarView;
import java.util.Date;
import kotlin.Pair;

public final class CalendarDateSelectedListener implements CalendarView.OnDateSelectedListener {
    public final NewspaperIssueViewModel viewModel;
    public final Pair<Service, String> servicePair;

    @Override
    public final void onDateSelected(Date date) {
        // Both dates must be set before updateCalendarDate, which looks the library item up by the
        // selection's date. The new date info is emitted last.
        viewModel.getResult().issueDate = new IssueDateInfo(date);
        viewModel.getNewspaper().issueDate = date;
        viewModel.updateCalendarDate();
        viewModel.dateLiveData.onNext(viewModel.getResult().issueDate);
    }

    @Override
    public final boolean loadDatesIfNeeded() {
        return viewModel.issuesRepository.loadAllIssuesIfNeeded(servicePair);
    }

    public CalendarDateSelectedListener(NewspaperIssueViewModel newspaperIssueViewModel, Pair<Service, String> pair) {
        this.viewModel = newspaperIssueViewModel;
        this.servicePair = pair;
    }
}
