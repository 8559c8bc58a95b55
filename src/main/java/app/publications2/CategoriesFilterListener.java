/*
 * Forwards a category menu click, with its category and newspaper filter, to the listener
 * currently set on the CategoriesView. The listener is looked up at click time and the click is
 * dropped if none is set. Neither argument is checked for null here.
 */
package app.publications2;

import app.catalog3.Category;
import app.hub2.CategoryMenuAdapter;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.view.CategoriesView;

public final class CategoriesFilterListener implements CategoryMenuAdapter.OnCategoryMenuClickListener {
    public final CategoriesView categoriesView;

    public CategoriesFilterListener(CategoriesView categoriesView) {
        this.categoriesView = categoriesView;
    }

    @Override // app.hub2.CategoryMenuAdapter.OnCategoryMenuClickListener
    public final void onCategoryClick(Category category, NewspaperFilter newspaperFilter) {
        CategoriesView.CategoryListener listener = this.categoriesView.getListener();
        if (listener != null) {
            listener.onCategorySelected(category, newspaperFilter);
        }
    }
}
