/*
 * Forwards a category menu click, with its category and newspaper filter, to the
 * PublicationsFilterView's current listener as a category selection. Unlike the book category
 * listener, this one checks neither argument for null, and a click with no listener set is
 * dropped.
 */
package app.publications2;

import app.catalog3.Category;
import app.hub2.CategoryMenuAdapter;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.view.PublicationsFilterView;

public final class PublicationsFilterListener implements CategoryMenuAdapter.OnCategoryMenuClickListener {
    public final PublicationsFilterView filterView;

    public PublicationsFilterListener(PublicationsFilterView publicationsFilterView) {
        this.filterView = publicationsFilterView;
    }

    @Override // app.hub2.CategoryMenuAdapter.OnCategoryMenuClickListener
    public final void onCategoryClick(Category category, NewspaperFilter newspaperFilter) {
        PublicationsFilterView.PublicationsFilterListener listener = this.filterView.getListener();
        if (listener != null) {
            listener.onCategorySelected(category, newspaperFilter);
        }
    }
}
