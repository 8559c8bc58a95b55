/*
 * Turns the newspapers loaded for a search into a PublicationsSearchResult. It adds countries,
 * categories, languages, regions and featured categories as the FeaturedSearchViewModel's switches
 * and the app config allow. Publications are sorted by the filter, and in hot-spot mode the
 * hot-spot documents whose titles match the query are appended after them. It runs in the search
 * pipeline before results move to the main thread, so every lookup here happens on the emitting
 * thread.
 */
package app.catalog5;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.Document;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;
import com.evsanor.pressreader.android.publications.model.Region;
import com.evsanor.pressreader.android.publications.model.RegionsInfo;

import app.catalog3.Category;
import app.catalog3.Country;
import app.catalog3.Publication;
import app.catalog3.FilterFactory;

import app.core.Result;

import app.di3.AppComponent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Builds one search result from the loaded newspapers plus the side lists the view model has
 * enabled; a list that is turned off is passed on as EmptyList.INSTANCE.
 */
public final class SearchResultBuilder implements io.reactivex.functions.Function {
    public final FeaturedSearchViewModel viewModel;
    public final NewspaperFilter filter;

    public SearchResultBuilder(FeaturedSearchViewModel viewModel, NewspaperFilter filter) {
        this.viewModel = viewModel;
        this.filter = filter;
    }

    @Override
    public final Object apply(Object obj) {
        FeaturedSearchViewModel viewModel = this.viewModel;
        NewspaperFilter filter = this.filter;
        List newspapers = (List) obj;
        List countries = viewModel.countriesEnabled ? viewModel.getSearchService().getCountries(filter) : kotlin.collections.EmptyList.INSTANCE;
        List categories = viewModel.categoriesEnabled ? viewModel.getSearchService().getCategories(filter, false, false) : kotlin.collections.EmptyList.INSTANCE;
        List languages = viewModel.languagesEnabled ? viewModel.getSearchService().getLanguages(filter) : kotlin.collections.EmptyList.INSTANCE;
        RegionsInfo regionsInfo;
        // Regions need both the switch and a chosen country; otherwise regionsInfo stays null.
        if (viewModel.regionsEnabled && filter.country != null) {
            List<Category> regions = AppComponent.getInstance().getSubscriptions().getCategories(filter, true, false);
            ArrayList<Category> regionList = (ArrayList) regions;
            NewspaperFilter regionFilter;
            // a single region is opened directly and its sub-regions are listed instead
            if (regionList.size() == 1 && filter.category == null) {
                // Example: a country whose only region is North, with no category chosen, gets a
                // clone with North as its category, and North's own sub-regions are fetched.
                regionFilter = filter.clone();
                regionFilter.category = regionList.get(0);
                regions = AppComponent.getInstance().getSubscriptions().getCategories(regionFilter, true, false);
            } else {
                regionFilter = filter;
            }
            // A list of one region or none is not shown, and regionsInfo stays null.
            if (regions.size() > 1) {
                Category category = regionFilter.category;
                String title;
                // The heading falls back from the category's display name to the country's name,
                // then to an empty string.
                if (category == null || (title = category.displayName) == null) {
                    Country country = regionFilter.country;
                    if (country != null) {
                        title = country.name;
                    } else {
                        title = null;
                    }
                    if (title == null) {
                        title = "";
                    }
                }
                ArrayList<Region> regionItems = new ArrayList<>();
                for (Category region : regions) {
                    // Each entry gets its own filter clone, so selecting it searches that region;
                    // the parent's title is kept, and slug "north" gives the key "region.north".
                    NewspaperFilter clone = regionFilter.clone();
                    clone.category = region;
                    clone.setTitle(region.displayName);
                    clone.parentTitle = regionFilter.title;
                    clone.setKey(new StringBuilder("region.").append(region.slug).toString());
                    regionItems.add(new Region(region.displayName, region.level, clone));
                }
                regionsInfo = new RegionsInfo(title, regionItems);
            } else {
                regionsInfo = null;
            }
        } else {
            regionsInfo = null;
        }
        // Featured categories depend on the app config rather than on a view model switch.
        List featuredCategories = AppComponent.getInstance().getConfig().catalog.featuredCategoriesEnabled
                ? viewModel.getSearchService().getCategories(filter, false, true)
                : kotlin.collections.EmptyList.INSTANCE;
        ArrayList publications = new ArrayList<>();
        // The filter's priorityItems go to the sort along with its sortOrder.
        publications.addAll(FilterFactory.sortServices(newspapers, filter.sortOrder, filter.priorityItems));
        if (filter.mode == NewspaperFilter.FilterMode.FeaturedByHotSpot) {
            String query = filter.query;
            Iterable matches;
            // A null query matches no documents, and a null documents list, before any hot-spot
            // response has been filtered, matches nothing either.
            if (query == null) {
                matches = kotlin.collections.EmptyList.INSTANCE;
            } else {
                Iterable documents = FeaturedRepository.documents;
                if (documents != null) {
                    ArrayList found = new ArrayList<>();
                    for (Object document : documents) {
                        // Matching is a case-insensitive substring test on the title, so the query
                        // "times" matches "The Times Daily".
                        if (kotlin.text.StringsKt.contains(((Document) document).getTitle(), query, true)) {
                            found.add(document);
                        }
                    }
                    matches = found;
                } else {
                    matches = null;
                }
            }
            if (matches != null) {
                for (Iterator iterator = kotlin.collections.CollectionsKt.toList(matches).iterator(); iterator.hasNext();) {
                    Document document = (Document) iterator.next();
                    // Matching documents become publications and are appended after the sorted
                    // newspapers, in document order.
                    publications.add(Publication.fromDocument(document));
                }
            }
        }
        // The publications list is always wrapped as a Success here, because an error from the
        // newspaper load skips this mapping function.
        return new PublicationsSearchResult(filter, new Result.Success(publications, false), countries, categories, languages, regionsInfo, featuredCategories);
    }
}
