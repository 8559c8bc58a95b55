/*
 * An immutable holder of one publications search response. It holds the filter used, hub items for
 * the found publications, and the country, category, language, region and custom-category facets.
 * The longer constructor only forwards to the main one.
 */
package app.publications.hub;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.HubItemView;
import com.evsanor.pressreader.android.publications.model.RegionsInfo;

import java.util.List;

import app.catalog3.Category;
import app.catalog3.Country;
import app.catalog3.Language;

/**
 * A publications search result ready for a list: the found publications as hub items, with the
 * filter and facet lists of the same response.
 */
public final class PublicationsSearchResult {
    public final NewspaperFilter filter;
    public final List<HubItemView<?>> publications;
    public final List<Country> countries;
    public final List<Category> categories;
    public final List<Language> languages;
    /**
     * regions is a single RegionsInfo rather than a list, and nothing checks it for null.
     */
    public final RegionsInfo regions;
    public final List<Category> customCategories;

    /**
     * Nothing is copied or checked here; the lists are kept as given, so later changes a caller
     * makes to them show through.
     */
    public PublicationsSearchResult(NewspaperFilter filter, List<HubItemView<?>> publications, List<Country> countries,
            List<Category> categories, List<Language> languages, RegionsInfo regions, List<Category> customCategories) {
        this.filter = filter;
        this.publications = publications;
        this.countries = countries;
        this.categories = categories;
        this.languages = languages;
        this.regions = regions;
        this.customCategories = customCategories;
    }

    /**
     * The form the callers use, with a mask of the trailing arguments left at their defaults; every
     * field this class keeps is given, so the mask changes nothing.
     */
    public PublicationsSearchResult(NewspaperFilter filter, List<HubItemView<?>> publications, List<Country> countries,
            List<Category> categories, List<Language> languages, RegionsInfo regions, List<Category> customCategories,
            int defaultsMask) {
        this(filter, publications, countries, categories, languages, regions, customCategories);
    }
}
