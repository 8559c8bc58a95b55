/*
 * Builds the catalog's NewspaperFilter presets and sorts categories and publications for them.
 * Preset builders read localized titles from the app-wide AppComponent on each call. The all and
 * favorites presets also read the user's current sort setting there, so a filter keeps the setting
 * from when it was made and does not follow later changes. createBooksFilter starts from
 * createAllFilter and overrides a few fields, so changes to the all preset also reach books. The
 * two sort functions return new lists ordered by comparators chosen from the SortOrder.
 */
package app.catalog3;

import app.di3.AppComponent;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import java.util.Comparator;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;

import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.comparisons.ComparisonsKt;

import app.database2.IssueRepository;

public final class FilterFactory {
    /**
     * Uses the caller's sort, not the user setting. The key is built by string concatenation, so a
     * category with id 42 gets the key category.42 and a null id gives category.null. No id,
     * pinning or sources are set here.
     */
    public static final NewspaperFilter createCategoryFilter(Category category, NewspaperFilter.SortOrder sort) {
        Intrinsics.checkNotNullParameter(category, "category");
        Intrinsics.checkNotNullParameter(sort, "sort");
        NewspaperFilter newspaperFilter = new NewspaperFilter(NewspaperFilter.FilterMode.All, category.getTitle(), sort, null, null, false, false, null, null, -8);
        newspaperFilter.category = category;
        newspaperFilter.setKey("category." + ((Object) category.id));
        return newspaperFilter;
    }

    public static final NewspaperFilter createAllFilter() {
        NewspaperFilter.FilterMode all = NewspaperFilter.FilterMode.All;
        String string = AppComponent.getInstance().context.getString(R.string.all);
        Intrinsics.checkNotNullExpressionValue(string, "getInstance().context.getString(R.string.all)");
        NewspaperFilter.SortOrder sortType = AppComponent.getInstance().getUserSettings().getNewspaperSortType();
        Intrinsics.checkNotNullExpressionValue(sortType, "getInstance().userSettings.newspaperSortType");
        // Marked pinned, persistent and showsAll, and limited through sourcesOnly to the single
        // IssueRepository.DEFAULT source.
        NewspaperFilter newspaperFilter = new NewspaperFilter(all, string, sortType, null, null, false, false, null, null, -8);
        newspaperFilter.id = "all";
        newspaperFilter.pinned = true;
        newspaperFilter.persistent = true;
        newspaperFilter.showsAll = true;
        newspaperFilter.sources = CollectionsKt.listOf(IssueRepository.DEFAULT);
        newspaperFilter.sourcesOnly = true;
        return newspaperFilter;
    }

    public static final NewspaperFilter createFavoritesFilter(List<Service> list) {
        NewspaperFilter.FilterMode favorites = NewspaperFilter.FilterMode.Favorites;
        String string = AppComponent.getInstance().context.getString(R.string.my_publications);
        Intrinsics.checkNotNullExpressionValue(string, "getInstance().context.ge…R.string.my_publications)");
        NewspaperFilter.SortOrder sortType = AppComponent.getInstance().getUserSettings().getNewspaperSortType();
        Intrinsics.checkNotNullExpressionValue(sortType, "getInstance().userSettings.newspaperSortType");
        // Same pinned, persistent, default-source setup as the all preset, but in Favorites mode
        // and without showsAll. The services list is stored by reference, so later changes to that
        // list show through the filter.
        NewspaperFilter newspaperFilter = new NewspaperFilter(favorites, string, sortType, null, null, false, false, null, null, -8);
        newspaperFilter.id = "favorites";
        newspaperFilter.pinned = true;
        newspaperFilter.persistent = true;
        newspaperFilter.sources = CollectionsKt.listOf(IssueRepository.DEFAULT);
        newspaperFilter.sourcesOnly = true;
        newspaperFilter.services = list;
        return newspaperFilter;
    }

    /**
     * Takes the sort from the caller and narrows by publication kind through the fourth
     * constructor argument. Unlike the pinned presets, it sets no id, key or sources.
     */
    public static final NewspaperFilter createTopNewspapersFilter(NewspaperFilter.SortOrder sort) {
        Intrinsics.checkNotNullParameter(sort, "sort");
        NewspaperFilter.FilterMode all = NewspaperFilter.FilterMode.All;
        String string = AppComponent.getInstance().context.getString(R.string.top_newspapers);
        Intrinsics.checkNotNullExpressionValue(string, "getInstance().context.ge…(R.string.top_newspapers)");
        Publication.PublicationKind publicationKind = Publication.PublicationKind.Newspaper;
        return new NewspaperFilter(all, string, sort, publicationKind, null, false, false, null, null, -40);
    }

    /**
     * Mirrors createTopNewspapersFilter, with Magazine as the kind.
     */
    public static final NewspaperFilter createTopMagazinesFilter(NewspaperFilter.SortOrder sort) {
        Intrinsics.checkNotNullParameter(sort, "sort");
        NewspaperFilter.FilterMode all = NewspaperFilter.FilterMode.All;
        String string = AppComponent.getInstance().context.getString(R.string.top_magazines);
        Intrinsics.checkNotNullExpressionValue(string, "getInstance().context.ge…g(R.string.top_magazines)");
        Publication.PublicationKind publicationKind = Publication.PublicationKind.Magazine;
        return new NewspaperFilter(all, string, sort, publicationKind, null, false, false, null, null, -40);
    }

    /**
     * Bit value 2 in i discards the given option. With i = 2 the option becomes null and the key
     * is books.null; with i = 0 and an option whose id is x, the key is books.x and that option is
     * stored. Other bits in i are ignored. Because it starts from createAllFilter, the result
     * keeps id all, pinning, showsAll and the default source, and only type, title, key and option
     * are replaced.
     */
    public static NewspaperFilter createBooksFilter(NewspaperFilter.Option option, int i) {
        String str = null;
        if ((i & 2) != 0) {
            option = null;
        }
        NewspaperFilter createAllFilter = createAllFilter();
        createAllFilter.type = Publication.PublicationKind.Book;
        String string = AppComponent.getInstance().context.getString(R.string.books);
        Intrinsics.checkNotNullExpressionValue(string, "getInstance().context.getString(R.string.books)");
        createAllFilter.title = string;
        if (option != null) {
            str = option.id;
        }
        createAllFilter.setKey("books." + ((Object) str));
        createAllFilter.option = option;
        return createAllFilter;
    }

    /**
     * Only Order uses DefaultOrderComparator; every other sort order falls to the default branch
     * and sorts by title alone, so Title, Rate and Date all give the same category order. Kotlin's
     * sortedWith is stable and returns a new list, so equal titles keep their input order and the
     * input list is left unchanged.
     */
    public static final List<Category> sortCategories(List<Category> list, NewspaperFilter.SortOrder sort) {
        Intrinsics.checkNotNullParameter(sort, "sort");
        List sorted;
        switch (sort) {
            case Order:
                {
                    // Explicit order first, title as tie-breaker.
                    DefaultOrderComparator orderComparator = DefaultOrderComparator.INSTANCE;
                    // compareValues treats a null title as smaller than any other title, so
                    // untitled categories come first.
                    Comparator titleComparator = new Comparator() {
                        @Override
                        public final int compare(Object o, Object o1) {
                            return ComparisonsKt.compareValues(((Category) o).getTitle(), ((Category) o1).getTitle());
                        }
                    };
                    sorted = CollectionsKt.sortedWith(list, kotlin.comparisons.ComparisonsKt.then(orderComparator, titleComparator));
                    break;
                }
            default:
                sorted = CollectionsKt.sortedWith(list, new Comparator() {
                    @Override
                    public final int compare(Object o, Object o1) {
                        return ComparisonsKt.compareValues(((Category) o).getTitle(), ((Category) o1).getTitle());
                    }
                });
                break;
        }
        return sorted;
    }

    /**
     * The input must be non-null and is left unchanged. Each SortOrder picks one sort key, and any
     * value outside the six listed throws NoWhenBranchMatchedException. list2 is used only by
     * FeaturedByHotSpotOrder, which hands it to CidOrderComparator.
     */
    public static final List<Publication> sortServices(List<? extends Publication> list, NewspaperFilter.SortOrder sort, List<String> list2) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        Intrinsics.checkNotNullParameter(sort, "sort");
        List sorted;
        switch (sort) {
            case Title:
                sorted = CollectionsKt.sortedWith(list, new Comparator() {
                    @Override
                    public final int compare(Object o, Object o1) {
                        return ComparisonsKt.compareValues(((Publication) o).getTitle(), ((Publication) o1).getTitle());
                    }
                });
                break;
            case Rate:
                // Descending.
                sorted = CollectionsKt.sortedWith(list, new Comparator() {
                    @Override
                    public final int compare(Object o, Object o1) {
                        // The operands are swapped, so rates 3 and 5 come out as 5 then 3.
                        return ComparisonsKt.compareValues(((Publication) o1).rate, ((Publication) o).rate);
                    }
                });
                break;
            case FeaturedOrder:
                sorted = CollectionsKt.sortedWith(list, new Comparator() {
                    @Override
                    public final int compare(Object o, Object o1) {
                        // Ascending by featuredPosition, so the smallest position comes first;
                        // ties keep their input order.
                        return ComparisonsKt.compareValues(((Publication) o).featuredPosition, ((Publication) o1).featuredPosition);
                    }
                });
                break;
            case Order:
                sorted = CollectionsKt.sortedWith(list, new Comparator() {
                    @Override
                    public final int compare(Object o, Object o1) {
                        return ComparisonsKt.compareValues(((Publication) o).order, ((Publication) o1).order);
                    }
                });
                break;
            case Date:
                // Newest first.
                sorted = CollectionsKt.sortedWith(list, new Comparator() {
                    @Override
                    public final int compare(Object o, Object o1) {
                        return ComparisonsKt.compareValues(((Publication) o1).issueDate, ((Publication) o).issueDate);
                    }
                });
                break;
            case FeaturedByHotSpotOrder:
                sorted = CollectionsKt.sortedWith(list, new CidOrderComparator(list2));
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return sorted;
    }
}
