/*
 * Page picker callback that stores the chosen page as the issue's current page and then moves the
 * reader to it.
 */
package app.dispatch2;

import app.catalog.IssuePage;
import com.evsanor.pressreader.android.NewspaperView;
import pages.PageSelector;

public final class IssueSelectListener implements PageSelector.OnPageSelectedListener {

    public final NewspaperView view;

    public IssueSelectListener(NewspaperView view) {
        this.view = view;
    }

    @Override
    public final void onPageSelected(IssuePage page) {
        // The issue is updated first, so its current page already matches when goToPage runs.
        view.issue.setCurrentPage(page.pageNumber);
        view.goToPage(page.pageNumber);
    }

}
