/*
 * One click listener serving two unrelated views, picking its behavior from the type code given at
 * construction. Type 0 treats payload as a CategoryMenuAdapter and item as a Category, and reports
 * the tap with the adapter's filter. Any other type treats payload as a RecommendationItem and
 * item as a search term: it records the selection as a "suggestion" with the tracker, then puts
 * the term into the adapter's search view.
 */
package app.hub2;

import android.view.View;

import app.catalog3.Category;
import app.di3.AppComponent;
import app.navigation.PageNavigator;

import search.RecommendationItem;

import app.service2.SearchSuggestions;

public class CategoryOrSuggestionClickListener implements View.OnClickListener {

    public final int type;
    public final Object payload;
    public final Object item;

    public CategoryOrSuggestionClickListener(Object payload, Object item, int type) {
        this.type = type;
        this.payload = payload;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // payload and item are cast according to type, so a wrong pairing fails with
        // ClassCastException only when the view is clicked.
        switch (type) {
            case 0:
                CategoryMenuAdapter adapter = (CategoryMenuAdapter) payload;
                Category cat = (Category) item;
                CategoryMenuAdapter.OnCategoryMenuClickListener onCategoryMenuClickListener = adapter.listener;
                if (onCategoryMenuClickListener != null) {
                    onCategoryMenuClickListener.onCategoryClick(cat, adapter.filter);
                }
                break;
            default:
                RecommendationItem recommendationItem = (RecommendationItem) payload;
                SearchSuggestions.SearchTerm searchTerm = (SearchSuggestions.SearchTerm) item;
                // The activity for tracking is found from the adapter's host context before the
                // query is set.
                AppComponent.getInstance().tracker.trackSearchSelection(PageNavigator.findActivity(recommendationItem.adapter.hostContext()), "suggestion", searchTerm.text);
                recommendationItem.adapter.searchView.setQuery(searchTerm.text, true);
                break;
        }
    }
}
