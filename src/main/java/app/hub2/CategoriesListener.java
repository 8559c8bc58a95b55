/*
 * Forwards a category chosen in a CategoriesView, together with its filter, to the HubAdapter
 * listener as onPublicationClick, and does nothing while no listener is set.
 */
package app.hub2;

import app.catalog3.Category;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.view.CategoriesView;

public class CategoriesListener implements CategoriesView.CategoryListener {

    public final HubAdapter owner;

    public CategoriesListener(HubAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public void onCategorySelected(Category cat, NewspaperFilter filter) {
        if (owner.listener != null) {
            owner.listener.onPublicationClick(cat, filter);
        }
    }
}
