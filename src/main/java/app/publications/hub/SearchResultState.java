/*
 * Value holding one search screen's contents: the filter, the hub items, facet lists for
 * countries, categories, languages and custom categories, the region info, book categories and an
 * offset. equals, hashCode and toString follow data class rules over all nine fields, so two
 * states with equal contents compare equal.
 */
package app.publications.hub;

import app.catalog3.Category;
import app.catalog3.Country;
import app.catalog3.Language;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.books.model.BookCategory;
import com.evsanor.pressreader.android.publications.model.HubItemView;
import com.evsanor.pressreader.android.publications.model.RegionsInfo;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class SearchResultState {
    public final NewspaperFilter filter;
    /**
     * Hub items for the list; typed with a wildcard because it mixes featured documents and
     * publications.
     */
    public final List<HubItemView<?>> newspapers;
    public final List<Country> countries;
    public final List<Category> categories;
    public final List<Language> languages;
    /**
     * Nullable, like customCategories and bookCategories; the other collection fields are
     * dereferenced in hashCode and so must not be null.
     */
    public final RegionsInfo regions;
    public final List<Category> customCategories;
    public final List<BookCategory> bookCategories;
    /**
     * Set to 0 by the mask constructor.
     */
    public final int offset;

    @Override
    public final String toString() {
        // The label printed is SearchResultVM rather than the class name.
        StringBuilder builder = (new StringBuilder("SearchResultVM(filter=")).append(this.filter).append(", newspapers=").append(this.newspapers).append(", countries=").append(this.countries).append(", categories=").append(this.categories).append(", languages=").append(this.languages).append(", regions=").append(this.regions).append(", customCategories=").append(this.customCategories).append(", bookCategories=").append(this.bookCategories).append(", offset=");
        builder = builder.append(this.offset).append(')');
        return builder.toString();
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier fold: each step adds a field's hash and multiplies by 31, and the
        // offset is added last without a multiply. filter, newspapers, countries, categories and
        // languages must be non-null here or this throws NullPointerException.
        int result = this.filter.hashCode() * 31;
        result = (result + this.newspapers.hashCode()) * 31;
        result = (result + this.countries.hashCode()) * 31;
        result = (result + this.categories.hashCode()) * 31;
        result = (result + this.languages.hashCode()) * 31;
        // Null nullable fields contribute 0, in line with equals treating two nulls as equal.
        result = (result + (this.regions == null ? 0 : this.regions.hashCode())) * 31;
        result = (result + (this.customCategories == null ? 0 : this.customCategories.hashCode())) * 31;
        result = (result + (this.bookCategories != null ? this.bookCategories.hashCode() : 0)) * 31;
        return Integer.hashCode(this.offset) + result;
    }

    @Override
    public final boolean equals(Object other) {
        // Identical references short-circuit to true; otherwise every field is compared in
        // declaration order and the first mismatch falls through to false.
        if (this != other) {
            if (other instanceof SearchResultState) {
                SearchResultState that = (SearchResultState) other;
                // Intrinsics.areEqual is null-aware and otherwise delegates to equals, so list
                // fields compare by content.
                if (Intrinsics.areEqual(this.filter, that.filter)) {
                    List list = this.newspapers;
                    if (Intrinsics.areEqual(list, that.newspapers)) {
                        list = this.countries;
                        if (Intrinsics.areEqual(list, that.countries)) {
                            list = this.categories;
                            if (Intrinsics.areEqual(list, that.categories)) {
                                list = this.languages;
                                if (Intrinsics.areEqual(list, that.languages)) {
                                    Object value = this.regions;
                                    if (Intrinsics.areEqual(value, that.regions)) {
                                        value = this.customCategories;
                                        if (Intrinsics.areEqual(value, that.customCategories)) {
                                            value = this.bookCategories;
                                            if (Intrinsics.areEqual(value, that.bookCategories)) {
                                                int offset = this.offset;
                                                int otherOffset = that.offset;
                                                if (offset == otherOffset) {
                                                    return true;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            return false;
        } else {
            return true;
        }
    }

    // Bit 0x20 of the mask drops regions, bit 0x40 drops customCategories; no book categories, offset 0
    public SearchResultState(NewspaperFilter filter, List newspapers, List countries, List categories, List languages,
            RegionsInfo regions, List customCategories, int mask) {
        // Worked example: mask 0x60 clears both regions and customCategories, while 384 (0x180)
        // keeps both since neither bit is set.
        this(filter, newspapers, countries, categories, languages, (mask & 0x20) != 0 ? null : regions,
                (mask & 0x40) != 0 ? null : customCategories, null, 0);
    }

    /**
     * Full constructor; lists are stored as given, not copied, so later changes to a caller's list
     * show through.
     */
    public SearchResultState(NewspaperFilter filter, List<? extends HubItemView<?>> newspapers,
            List<? extends Country> countries, List<Category> categories, List<? extends Language> languages,
            RegionsInfo regions, List<Category> customCategories, List<BookCategory> bookCategories, int offset) {
        super();
        this.filter = filter;
        // The double cast only widens the generic type for the compiler; no elements are converted
        // or checked.
        this.newspapers = (List<HubItemView<?>>) (List) newspapers;
        this.countries = (List<Country>) countries;
        this.categories = categories;
        this.languages = (List<Language>) languages;
        this.regions = regions;
        this.customCategories = customCategories;
        this.bookCategories = bookCategories;
        this.offset = offset;
    }
}
