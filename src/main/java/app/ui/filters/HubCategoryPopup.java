/*
 * Adds the hub categories to the filter and anchor of FilterPopupBase; the list is stored as given
 * and never changed here.
 */
package app.ui.filters;

import android.view.View;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.HubItem;

import java.util.List;

/** The categories of the hub to choose from. */
public final class HubCategoryPopup extends FilterPopupBase {
    public final List<HubItem.Category> categories;

    public HubCategoryPopup(NewspaperFilter filter, List<HubItem.Category> categories, View anchor) {
        super(filter, anchor);
        this.categories = categories;
    }
}
