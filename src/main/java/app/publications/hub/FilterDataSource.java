/*
 * A results source that also publishes, as LiveData, the filter options a filter UI can offer:
 * categories, countries, languages, regions and top-level filter items. FilterData is an immutable
 * snapshot of those options. Its equals and hashCode use all five fields, so an observer or list
 * differ can treat two snapshots with the same contents as the same value.
 */
package app.publications.hub;

import androidx.lifecycle.LiveData;

import filterbuttons.FilterItem;

import com.evsanor.pressreader.android.publications.model.RegionsInfo;

import app.catalog3.Category;
import app.catalog3.Country;
import app.catalog3.Language;

import hashing.HashCodes;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public interface FilterDataSource extends ResultsSource {

    public static final class FilterData {
        public final List<Category> categories;
        public final List<Country> countries;
        public final List<Language> languages;
        public final RegionsInfo regions;
        public final List<FilterItem> topLevelFilters;

        /**
         * Null countries or languages are rejected with an exception, while null categories and
         * topLevelFilters are accepted. regions is always set to null, so no instance built
         * through this constructor carries region info.
         */
        public FilterData(List<Category> categories, List<Country> countries, List<Language> languages, List<FilterItem> topLevelFilters) {
            Intrinsics.checkNotNullParameter(countries, "countries");
            Intrinsics.checkNotNullParameter(languages, "languages");
            this.categories = categories;
            this.countries = countries;
            this.languages = languages;
            this.regions = null;
            this.topLevelFilters = topLevelFilters;
        }

        @Override
        public final int hashCode() {
            // A null categories, which the constructor allows, contributes 0 before the multiply
            // by 31.
            int hashCode = (this.categories == null ? 0 : this.categories.hashCode()) * 31;
            // Every field that equals compares also feeds the hash, in the same field order, so
            // two equal snapshots hash alike.
            hashCode = HashCodes.accumulate(this.countries, hashCode, 31);
            hashCode = HashCodes.accumulate(this.languages, hashCode, 31);
            RegionsInfo regionsInfo = this.regions;
            int filtersHash = 0;
            // regions is null for every instance this constructor builds, so it adds 0 here. The
            // running sum is then multiplied by 31 before topLevelFilters is added.
            hashCode = (hashCode + (regionsInfo == null ? 0 : regionsInfo.hashCode())) * 31;
            List<FilterItem> list = this.topLevelFilters;
            if (list != null) {
                filtersHash = list.hashCode();
            }
            return hashCode + filtersHash;
        }

        @Override
        public final String toString() {
            StringBuilder builder = new StringBuilder("FilterData(categories=");
            builder.append(this.categories);
            builder.append(", countries=");
            builder.append(this.countries);
            builder.append(", languages=");
            builder.append(this.languages);
            builder.append(", regions=");
            builder.append(this.regions);
            builder.append(", topLevelFilters=");
            return builder.append(this.topLevelFilters).append(')').toString();
        }

        @Override
        public final boolean equals(Object obj) {
            // Only the last field check clears this flag; every earlier mismatch returns false at
            // once. Intrinsics.areEqual treats two nulls as equal, which matters for the nullable
            // categories, regions and topLevelFilters.
            boolean equal = true;
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof FilterData)) {
                return false;
            }
            FilterData filterData = (FilterData) obj;
            if (!Intrinsics.areEqual(this.categories, filterData.categories)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.countries, filterData.countries)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.languages, filterData.languages)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.regions, filterData.regions)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.topLevelFilters, filterData.topLevelFilters)) {
                equal = false;
            }
            return equal;
        }
    }

    /**
     * Observers receive each new FilterData snapshot; the value may be absent until the source
     * first posts one.
     */
    LiveData<FilterData> getFilterData();
}
