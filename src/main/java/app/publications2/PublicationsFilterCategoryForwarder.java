/*
 * Forwards a category click to the filter view's listener, passing the clicked category together
 * with a new NewspaperFilter built from every field of the filter the adapter supplied. The copy
 * is shallow: lists, the publication and other objects are shared with the original, but the
 * listener gets a separate filter instance. When the filter view has no listener, the copy is
 * built and then discarded.
 */
package app.publications2;

import app.catalog3.Category;
import app.catalog3.Country;
import app.catalog3.Language;
import app.catalog3.Publication;
import app.hub2.CategoryAdapter;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.view.PublicationsFilterView;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PublicationsFilterCategoryForwarder implements CategoryAdapter.OnCategoryClickListener {
    public final PublicationsFilterView filterView;

    public PublicationsFilterCategoryForwarder(PublicationsFilterView publicationsFilterView) {
        this.filterView = publicationsFilterView;
    }

    @Override
    public final void onCategoryClick(Category category, NewspaperFilter newspaperFilter) {
        // Both arguments must be non-null; only the filter is then read field by field.
        Intrinsics.checkNotNullParameter(category, "category");
        Intrinsics.checkNotNullParameter(newspaperFilter, "filter");
        // The copy keeps every field, parentCategory in the slot after language and
        // selectedCategory in its own slot before parentPublication.
        Category parentCategory = newspaperFilter.parentCategory;
        NewspaperFilter.Mode mode = newspaperFilter.mode;
        String title = newspaperFilter.title;
        NewspaperFilter.SortOrder sort = newspaperFilter.sortOrder;
        String path = newspaperFilter.path;
        int limit = newspaperFilter.limit;
        Publication.PublicationKind publicationType = newspaperFilter.type;
        Country country = newspaperFilter.country;
        Category filterCategory = newspaperFilter.category;
        Language language = newspaperFilter.language;
        String query = newspaperFilter.query;
        boolean isSearch = newspaperFilter.isSearch;
        String cid = newspaperFilter.cid;
        String issueDate = newspaperFilter.issueDate;
        Publication publication = newspaperFilter.publication;
        boolean downloadedOnly = newspaperFilter.downloadedOnly;
        boolean favoritesOnly = newspaperFilter.favoritesOnly;
        boolean freeOnly = newspaperFilter.freeOnly;
        int offset = newspaperFilter.offset;
        int count = newspaperFilter.count;
        boolean showSupplements = newspaperFilter.showSupplements;
        String serviceName = newspaperFilter.serviceName;
        boolean smart = newspaperFilter.smart;
        boolean hidden = newspaperFilter.hidden;
        Integer rating = newspaperFilter.rating;
        List<String> cidList = newspaperFilter.cids;
        List<String> columns = newspaperFilter.columns;
        List<Service> services = newspaperFilter.services;
        List<String> featuredByHotSpotCidList = newspaperFilter.featuredByHotSpotCidList;
        Category selectedCategory = newspaperFilter.selectedCategory;
        Publication parentPublication = newspaperFilter.parentPublication;
        NewspaperFilter.Group group = newspaperFilter.group;
        // These checks cover the values the constructor takes as non-null. A null mode, title,
        // sort or path, or a null in any of the four lists, throws here before the copy is made.
        // Fields such as country, language or rating may be null and pass through unchanged.
        Intrinsics.checkNotNullParameter(mode, "mode");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(sort, "sort");
        Intrinsics.checkNotNullParameter(path, "path");
        Intrinsics.checkNotNullParameter(cidList, "cidList");
        Intrinsics.checkNotNullParameter(columns, "columns");
        Intrinsics.checkNotNullParameter(services, "services");
        Intrinsics.checkNotNullParameter(featuredByHotSpotCidList, "featuredByHotSpotCidList");
        // parentCategory goes in the language/query region, selectedCategory before
        // parentPublication. Keep this argument order aligned with the constructor if
        // NewspaperFilter changes.
        NewspaperFilter filterCopy = new NewspaperFilter(mode, title, sort, path, limit, publicationType, country,
                filterCategory, language, parentCategory, query, isSearch, cid, issueDate, publication, downloadedOnly,
                favoritesOnly, freeOnly, offset, count, showSupplements, serviceName, smart, hidden, rating, cidList,
                columns, services, featuredByHotSpotCidList, selectedCategory, parentPublication, group);
        // The listener is looked up at click time, so a listener set after this forwarder was
        // created is still reached.
        PublicationsFilterView.PublicationsFilterListener listener = this.filterView.getListener();
        if (listener != null) {
            // The clicked category is passed as given; the copy still carries the adapter filter's
            // own category fields, not the clicked one.
            listener.onCategorySelected(category, filterCopy);
        }
    }
}
