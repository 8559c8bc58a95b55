/*
 * On click, wraps each custom category as a HubItem.Category and sends a HubCategoryListPopup
 * through the model's results LiveData. The popup is anchored on the clicked view and carries the
 * current filter.
 */
package app.publications2;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.catalog3.Category;
import app.publications.hub.ResultsSource;
import app.ui.filters.HubCategoryListPopup;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.HubItem;

/** Opens the popup of the custom categories. */
public final class CustomCategoriesClickListener implements View.OnClickListener {
    public final List<Category> categories;
    public final ResultsSource model;
    public final NewspaperFilter filter;
    public final int kind;

    public CustomCategoriesClickListener(List<Category> categories, ResultsSource model, NewspaperFilter filter, int kind) {
        this.categories = categories;
        this.model = model;
        this.filter = filter;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // The list is sized to the categories up front. An empty category list still opens a popup
        // with no rows.
        ArrayList<HubItem.Category> items = new ArrayList<>(categories.size());
        for (Category category : categories) {
            items.add(new HubItem.Category(category));
        }
        // The popup is emitted and then cleared to null, so it fires once per click.
        model.getResults().setValue(new HubCategoryListPopup(filter, items, view));
        // setValue delivers synchronously, so active observers see the popup before the null that
        // follows. An observer that is inactive at click time later sees only null.
        model.getResults().setValue(null);
    }
}
