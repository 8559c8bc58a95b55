/*
 * Bundles everything one catalogue search returns: the filter used, the newspapers wrapped in a
 * Result, and the facet lists and region info for narrowing the search. All fields are final and
 * take part in equals and hashCode. Two results are therefore equal only when every part is equal,
 * including the nested RegionsInfo and the Result. The getters return the fields themselves.
 */
package com.evsanor.pressreader.android.publications.model;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import java.util.List;
import java.util.Objects;

import app.catalog3.Category;
import app.catalog3.Country;
import app.catalog3.Language;
import app.catalog3.Publication;
import app.core.Result;

/**
 * One catalogue search: the filter it ran with, the newspapers found and the facets (countries,
 * categories, languages, regions, custom categories) offered to narrow it.
 */
public final class PublicationsSearchResult {
    public final NewspaperFilter filter;
    /**
     * The newspapers come inside a Result rather than as a plain list, so comparing results also
     * compares the Result objects.
     */
    public final Result<List<Publication>> newspapers;
    public final List<Country> countries;
    public final List<Category> categories;
    public final List<Language> languages;
    public final RegionsInfo regions;
    public final List<Category> customCategories;

    /**
     * The raw parameter types are assigned to generic fields without any element check. Callers
     * must pass a Result holding a publication list, and lists of Country, Category, Language and
     * Category, in that order.
     */
    public PublicationsSearchResult(NewspaperFilter filter, Result newspapers, List countries, List categories,
            List languages, RegionsInfo regions, List customCategories) {
        this.filter = filter;
        this.newspapers = newspapers;
        this.countries = countries;
        this.categories = categories;
        this.languages = languages;
        this.regions = regions;
        this.customCategories = customCategories;
    }

    public NewspaperFilter getFilter() {
        return filter;
    }

    public Result<List<Publication>> getNewspapers() {
        return newspapers;
    }

    public List<Country> getCountries() {
        return countries;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public List<Language> getLanguages() {
        return languages;
    }

    public RegionsInfo getRegions() {
        return regions;
    }

    public List<Category> getCustomCategories() {
        return customCategories;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PublicationsSearchResult)) return false;
        PublicationsSearchResult that = (PublicationsSearchResult) o;
        // Uses Objects.equals throughout, so any field may be null. List fields compare element by
        // element and in order.
        return Objects.equals(filter, that.filter) && Objects.equals(newspapers, that.newspapers)
                && Objects.equals(countries, that.countries) && Objects.equals(categories, that.categories)
                && Objects.equals(languages, that.languages) && Objects.equals(regions, that.regions)
                && Objects.equals(customCategories, that.customCategories);
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields that equals compares, which keeps the two consistent.
        return Objects.hash(filter, newspapers, countries, categories, languages, regions, customCategories);
    }
}
