/*
 * Groups search parameters with a page size and a view type that is always "search". Equality and
 * hashing cover all three fields, so two instances with equal params and page size are
 * interchangeable as map or set keys.
 */
package search;

import params.AnalyticsEvent;
import kotlin.jvm.internal.Intrinsics;

public final class SearchArticleParams {

    public final AnalyticsEvent params;
    public final int pageSize;


    public final String viewType;

    public SearchArticleParams(AnalyticsEvent params, int pageSize) {
        this.params = params;
        this.pageSize = pageSize;
        this.viewType = "search";
    }

    @Override
    public final int hashCode() {
        // The hash uses the usual multiply-by-31 chain, ((params * 31 + pageSize) * 31) + viewType
        // hash; params must be non-null here or hashCode throws.
        int result = params.hashCode() * 31;
        result = (result + pageSize) * 31;
        result = result + viewType.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        return new StringBuilder().append("SearchArticleParams(params=").append(params).append(", pageSize=").append(pageSize).append(", viewType=").append(viewType).append(')').toString();
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SearchArticleParams)) {
            return false;
        }

        SearchArticleParams other = (SearchArticleParams) o;
        // Intrinsics.areEqual is a null-tolerant equals, so two instances with null params still
        // compare equal on this field.
        if (!Intrinsics.areEqual(params, other.params)) {
            return false;
        }

        if (pageSize != other.pageSize) {
            return false;
        }

        if (!Intrinsics.areEqual(viewType, other.viewType)) {
            return false;
        }
        return true;
    }
}
