/*
 * On click, builds a category filter popup anchored to the clicked view and publishes it through
 * the model's results LiveData.
 */
package app.publications2;

import android.view.View;

import app.catalog3.Category;
import app.ui.filters.FilterPopupBase;
import app.ui.filters.HubCategoryPopup;
import app.publications.hub.ResultsSource;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.HubItem;

import java.util.ArrayList;
import java.util.List;

import androidx.lifecycle.MutableLiveData;

public final class FilterCategoriesClickListener implements View.OnClickListener {
    public final ResultsSource model;
    public final NewspaperFilter filter;
    public final List<Category> categories;

    public FilterCategoriesClickListener(ResultsSource model, NewspaperFilter filter, List<Category> categories) {
        this.model = model;
        this.filter = filter;
        this.categories = categories;
    }

    @Override
    public final void onClick(View v) {
        MutableLiveData<FilterPopupBase> results = model.getResults();
        // Each catalog Category is wrapped as a HubItem.Category in list order; an empty list
        // yields a popup with no items.
        ArrayList<HubItem.Category> items = new ArrayList<>(categories.size());
        for (Category category : categories) {
            items.add(new HubItem.Category(category));
        }
        results.setValue(new HubCategoryPopup(filter, items, v));
        // setValue notifies active observers synchronously, so clearing right after delivers the
        // popup once and keeps an observer that attaches later from receiving it again.
        model.getResults().setValue(null);
    }
}
