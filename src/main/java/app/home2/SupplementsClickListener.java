/*
 * Handles the "see all" click of a publications header, and only for supplements sections. It
 * builds a filter that searches by the header's title and is anchored on this newspaper or on the
 * section's first article. It adds the newspaper's service when one is found by name. It then
 * opens the filtered publications list through the fragment's dialog router.
 */
package app.home2;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.view.PublicationsHeaderView;

import app.catalog3.FilterFactory;
import app.catalog3.Publication;
import app.di3.AppComponent;
import app.issue.IssueSelection;

public final class SupplementsClickListener implements PublicationsHeaderView.PublicationsHeaderListener {
    public final IssueSelection.Section2 section;
    public final PageListFragment fragment;
    public final PublicationsHeaderView headerView;
    public final Publication newspaper;

    public SupplementsClickListener(IssueSelection.Section2 section, PageListFragment fragment, PublicationsHeaderView headerView, Publication newspaper) {
        this.section = section;
        this.fragment = fragment;
        this.headerView = headerView;
        this.newspaper = newspaper;
    }

    @Override
    public final void onSeeAllClick() {
        if (section.kind == IssueSelection.Section2.SectionKind.SUPPLEMENTS) {
            NewspaperFilter createAllFilter = FilterFactory.createAllFilter();
            createAllFilter.query = String.valueOf(headerView.getTitle());
            if (newspaper.hasSupplements()) {
                createAllFilter.publication = newspaper;
            } else {
                // This branch needs a non-empty article list in the section, since get(0) throws
                // on an empty one.
                createAllFilter.publication = (Publication) section.articles.get(0);
            }
            if (newspaper.getServiceName() != null) {
                Service service = AppComponent.getInstance().getSearch().findService(newspaper.getServiceName());
                // An unknown service name leaves the filter's service as createAllFilter set it,
                // rather than failing.
                if (service != null) {
                    createAllFilter.setService(service);
                }
            }
            createAllFilter.showSupplements = true;
            createAllFilter.showLatest = false;
            createAllFilter.setSortOrder(NewspaperFilter.SortOrder.Rate);
            AppComponent.getInstance().getSettingsStore().openFilteredPublications(fragment.getDialogRouter(), createAllFilter, true, false);
        }
    }
}
