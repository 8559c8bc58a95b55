/*
 * Turns a catalog search Result into a Result of SearchResultState for the list. It may put
 * featured documents first, appends the newspapers converted by the view model, chooses the
 * country list, and as a side effect posts the matching filter data to the view model's viewState.
 */
package app.publications.hub;

import app.catalog3.Category;
import app.catalog3.Country;
import app.catalog3.Language;
import app.catalog5.FeaturedRepository;
import app.core.Result;
import app.util.Collections2;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.Document;
import com.evsanor.pressreader.android.publications.model.FeaturedDocument;
import com.evsanor.pressreader.android.publications.model.HubItem;
import com.evsanor.pressreader.android.publications.model.HubItemView;
import com.evsanor.pressreader.android.publications.model.HubItemViewKt;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;
import com.evsanor.pressreader.android.publications.model.RegionsInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.EmptyList;

public final class SearchResultMapper<I, O> implements androidx.arch.core.util.Function {
    /**
     * Source of both filters read here: booksSearchCall.filter decides the featured prefix, and
     * filter supplies a pinned country.
     */
    public final SearchViewModel2 viewModel;

    public SearchResultMapper(SearchViewModel2 viewModel) {
        super();
        this.viewModel = viewModel;
    }

    @Override
    public final Object apply(Object input) {
        Result result = (Result) input;
        // For any filter other than the bare hot-spot case nothing is added here, so the list
        // holds only newspapers.
        ArrayList items = new ArrayList<>();
        NewspaperFilter currentFilter = this.viewModel.booksSearchCall.filter;
        NewspaperFilter.FilterMode mode = currentFilter.mode;
        List countries = null;
        Object mapped = null;
        // Featured documents lead the list only for a hot-spot search without any further filter
        if (mode == NewspaperFilter.FilterMode.FeaturedByHotSpot
                && currentFilter.region == null && currentFilter.country == null && currentFilter.category == null
                && currentFilter.language == null && currentFilter.customCategory == null) {
            // Shared static list from FeaturedRepository; when it is null the prefix is simply
            // empty.
            Iterable documents = FeaturedRepository.documents;
            Collection featured;
            if (documents != null) {
                // Sized from the source when it is a Collection, otherwise with a default capacity
                // of 10.
                ArrayList featuredItems = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(documents, 10));
                featured = featuredItems;
                for (Document document : (Iterable<Document>) documents) {
                    FeaturedDocument doc = HubItemViewKt.toFeaturedDocument(document);
                    HubItem.FeaturedDocumentItem item = new HubItem.FeaturedDocumentItem(doc);
                    featuredItems.add(new HubItemView.FeaturedContentDocument(item));
                }
            } else {
                featured = null;
            }
            items.addAll(featured == null ? EmptyList.INSTANCE : featured);
        }

        if (result != null) {
            PublicationsSearchResult searchResult = (PublicationsSearchResult) result.getData();
            if (searchResult != null) {
                // A country chosen in the view model's filter overrides the countries in the
                // result: with one set, the country list holds just that country.
                NewspaperFilter filter = this.viewModel.filter;
                Country country;
                if (filter != null) {
                    country = filter.country;
                } else {
                    country = null;
                }
                if (country != null) {
                    countries = Collections2.listOf(country);
                    mapped = countries;
                }
                NewspaperFilter resultFilter = searchResult.getFilter();
                // plus builds a new list with the featured items first, then each publication
                // wrapped as a hub item; e.g. 2 featured and 5 papers give 7 entries.
                List newspapers = kotlin.collections.CollectionsKt.plus(items, this.viewModel.toHubItems(searchResult.getNewspapers()));
                // mapped is still null only when no pinned country was set, so only then are the
                // result's own countries used.
                if (mapped == null) {
                    countries = searchResult.getCountries();
                    mapped = countries;
                }
                List<Category> categories = searchResult.getCategories();
                List<Language> languages = searchResult.getLanguages();
                RegionsInfo regions = searchResult.getRegions();
                List<Category> customCategories = searchResult.getCustomCategories();
                // Mask 384 is 0x180, which leaves bits 0x20 and 0x40 clear, so regions and custom
                // categories are both kept.
                mapped = new SearchResultState(resultFilter, newspapers, countries, categories, languages, regions,
                        customCategories, 384);
                // The list's toolbar (its title and filter buttons) follows the filter data; it is
                // posted, so the list reads it once this result is its current one.
                this.viewModel.viewState.postValue(new FilterDataSource.FilterData(categories,
                        countries != null ? countries : EmptyList.INSTANCE, languages != null ? languages : EmptyList.INSTANCE, null));
            }
        }

        // When the result holds no search data, mapped stays null and that null is what is passed
        // to map.
        return result.map(mapped);
    }
}
