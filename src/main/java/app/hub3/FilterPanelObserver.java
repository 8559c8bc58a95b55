/*
 * Handles each filter popup request from the publications screen in one of two ways. A
 * FilterAnchorPopup is never shown as a panel: it navigates to the books or publications list for
 * its filter. Every other popup fills the fragment's shared filter view with a titled list of
 * categories, countries, languages, regions or genres, an adapter built from the popup's data and
 * a listener that forwards picks back to that view. The panel is then placed under the popup's
 * anchor when it is not full size and animated in, either fading and dropping from above or
 * sliding up from the bottom of the fragment's view.
 */
package app.hub3;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.catalog3.Country;
import app.catalog3.Language;
import app.catalog3.Publication;
import app.di3.AppComponent;
import app.hub2.BookCategoryAdapter;
import app.hub2.CategoryAdapter;
import app.hub2.CategoryMenuAdapter;
import app.hub2.CountryAdapter;
import app.hub2.LanguageAdapter;
import app.hub2.RegionAdapter;
import app.publications2.PublicationsCategoryListener;
import app.publications2.PublicationsFilterCategoryForwarder;
import app.publications2.PublicationsFilterForwarder;
import app.publications2.PublicationsFilterListener;
import app.publications2.PublicationsFilterTypeForwarder;
import app.publications2.PublicationsRegionForwarder;
import app.ui.decoration.DividerDecoration;
import app.ui.filters.BookCategoryPopup;
import app.ui.filters.CountryFilterPopup;
import app.ui.filters.FilterAnchorPopup;
import app.ui.filters.FilterPopupBase;
import app.ui.filters.HubCategoryListPopup;
import app.ui.filters.HubCategoryPopup;
import app.ui.filters.LanguageFilterPopup;
import app.ui.filters.RegionFilterPopup;
import app.util.DeviceUtils;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.books.model.BookCategory;
import com.evsanor.pressreader.android.publications.model.HubItem;
import com.evsanor.pressreader.android.publications.model.RegionsInfo;
import com.evsanor.pressreader.android.publications.view.PublicationsFilterView;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class FilterPanelObserver implements Observer {
    /**
     * Supplies filterView, the router fragment and the filter key; filterView may be null, in
     * which case list setup and placement are skipped.
     */
    public final BasePublicationsFragment fragment;

    public FilterPanelObserver(BasePublicationsFragment basePublicationsFragment) {
        this.fragment = basePublicationsFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        FilterPopupBase filterPopupBase2 = (FilterPopupBase) obj;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // A null popup does nothing.
        if (filterPopupBase2 != null) {
            if (filterPopupBase2 instanceof FilterAnchorPopup) {
                boolean z = false;
                FilterAnchorPopup filterAnchorPopup = (FilterAnchorPopup) filterPopupBase2;
                NewspaperFilter newspaperFilter = filterAnchorPopup.filter;
                // Any selection, single or multiple, marks the filter as already chosen.
                if (newspaperFilter.selection != null || (!newspaperFilter.selections.isEmpty())) {
                    z = true;
                }
                // Books open their own list; other kinds open publications with the two flags set
                // from z and its opposite, e.g. a filter with one selected country passes true,
                // false.
                if (filterAnchorPopup.filter.type == Publication.PublicationKind.Book) {
                    AppComponent.getInstance().getNavigation().openBooks(fragment.getRouterFragment(), filterAnchorPopup.filter);
                } else {
                    AppComponent.getInstance().getNavigation().openPublications(fragment.getRouterFragment(), filterAnchorPopup.filter, z, !z);
                }
            } else {
                // Stays null until the placement step further down, where it holds the container's
                // params for the top margin.
                ViewGroup.MarginLayoutParams marginLayoutParams = null;
                // Set by every branch below; a popup type not listed leaves it null, so the panel
                // is shown without repositioning.
                View anchor;
                if (filterPopupBase2 instanceof HubCategoryPopup) {
                    PublicationsFilterView publicationsFilterView2 = fragment.filterView;
                    if (publicationsFilterView2 != null) {
                        HubCategoryPopup hubCategoryPopup = (HubCategoryPopup) filterPopupBase2;
                        List<HubItem.Category> categories = hubCategoryPopup.categories;
                        NewspaperFilter filter = hubCategoryPopup.filter;
                        String filterKey = fragment.getFilterKey();
                        Intrinsics.checkNotNullParameter(categories, "categories");
                        Intrinsics.checkNotNullParameter(filter, "filter");
                        // Category menus get a title and no divider decoration, while the country,
                        // language, region and genre lists all pass a grey divider.
                        String string = publicationsFilterView2.getResources().getString(R.string.categories);
                        Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.string.categories)");
                        publicationsFilterView2.showFilterItems(string, null);
                        // The same RecyclerView id serves every popup type, so each branch
                        // replaces whatever adapter the previous popup set.
                        RecyclerView itemsView = (RecyclerView) publicationsFilterView2.findViewById(R.id.publications_filter_items_view);
                        // The adapter gets a new mutable list built from the popup's categories.
                        List list = CollectionsKt.toMutableList(categories);
                        float density = DeviceUtils.density;
                        // Sizes are converted from dp to pixels by device density and truncated,
                        // e.g. density 2.75 gives 330 and 22 pixels; the -1 argument is passed as
                        // is.
                        CategoryMenuAdapter adapter = new CategoryMenuAdapter(list, filterKey, filter, -1, (int) (120 * density), (int) (8 * density));
                        // Picks in the menu are reported back to the filter view through this
                        // listener.
                        adapter.listener = new PublicationsFilterListener(publicationsFilterView2);
                        itemsView.setAdapter(adapter);
                    }
                    // The anchor is read even when filterView was null, but placement later needs
                    // filterView anyway.
                    anchor = ((HubCategoryPopup) filterPopupBase2).anchor;
                } else if (filterPopupBase2 instanceof HubCategoryListPopup) {
                    PublicationsFilterView publicationsFilterView3 = fragment.filterView;
                    if (publicationsFilterView3 != null) {
                        HubCategoryListPopup hubCategoryListPopup = (HubCategoryListPopup) filterPopupBase2;
                        List<HubItem.Category> categories2 = hubCategoryListPopup.categories;
                        NewspaperFilter filter2 = hubCategoryListPopup.filter;
                        Intrinsics.checkNotNullParameter(categories2, "categories");
                        Intrinsics.checkNotNullParameter(filter2, "filter");
                        String string2 = publicationsFilterView3.getResources().getString(R.string.categories);
                        Intrinsics.checkNotNullExpressionValue(string2, "resources.getString(R.string.categories)");
                        publicationsFilterView3.showFilterItems(string2, null);
                        RecyclerView itemsView2 = (RecyclerView) publicationsFilterView3.findViewById(R.id.publications_filter_items_view);
                        List list2 = CollectionsKt.toMutableList(categories2);
                        // Unlike the menu branch, this plain category list takes no filter key or
                        // sizes.
                        CategoryAdapter categoryAdapter = new CategoryAdapter(list2, filter2);
                        categoryAdapter.listener = new PublicationsFilterCategoryForwarder(publicationsFilterView3);
                        itemsView2.setAdapter(categoryAdapter);
                    }
                    anchor = ((HubCategoryListPopup) filterPopupBase2).anchor;
                } else if (filterPopupBase2 instanceof CountryFilterPopup) {
                    PublicationsFilterView publicationsFilterView4 = fragment.filterView;
                    if (publicationsFilterView4 != null) {
                        CountryFilterPopup countryFilterPopup = (CountryFilterPopup) filterPopupBase2;
                        List<Country> countries = countryFilterPopup.countries;
                        NewspaperFilter filter3 = countryFilterPopup.filter;
                        Intrinsics.checkNotNullParameter(countries, "countries");
                        Intrinsics.checkNotNullParameter(filter3, "filter");
                        // Countries use their own title resource; the rest of the setup matches
                        // the language and genre branches.
                        String string3 = publicationsFilterView4.getResources().getString(R.string.countries);
                        Intrinsics.checkNotNullExpressionValue(string3, "resources.getString(R.string.countries)");
                        Context context = publicationsFilterView4.getContext();
                        Intrinsics.checkNotNullExpressionValue(context, "context");
                        int color = publicationsFilterView4.getResources().getColor(R.color.grey_6);
                        // A divider in the grey_6 color separates the country rows.
                        publicationsFilterView4.showFilterItems(string3, new DividerDecoration(context, color));
                        RecyclerView itemsView3 = (RecyclerView) publicationsFilterView4.findViewById(R.id.publications_filter_items_view);
                        List list3 = CollectionsKt.toMutableList(countries);
                        CountryAdapter countryAdapter = new CountryAdapter(list3, filter3);
                        // Country picks go back to the filter view through this forwarder.
                        countryAdapter.listener = new PublicationsFilterForwarder(publicationsFilterView4);
                        itemsView3.setAdapter(countryAdapter);
                    }
                    anchor = ((CountryFilterPopup) filterPopupBase2).anchor;
                } else if (filterPopupBase2 instanceof LanguageFilterPopup) {
                    PublicationsFilterView publicationsFilterView5 = fragment.filterView;
                    if (publicationsFilterView5 != null) {
                        LanguageFilterPopup languageFilterPopup = (LanguageFilterPopup) filterPopupBase2;
                        List<Language> languages = languageFilterPopup.languages;
                        NewspaperFilter filter4 = languageFilterPopup.filter;
                        Intrinsics.checkNotNullParameter(languages, "languages");
                        Intrinsics.checkNotNullParameter(filter4, "filter");
                        String string4 = publicationsFilterView5.getResources().getString(R.string.languages);
                        Intrinsics.checkNotNullExpressionValue(string4, "resources.getString(R.string.languages)");
                        Context context2 = publicationsFilterView5.getContext();
                        Intrinsics.checkNotNullExpressionValue(context2, "context");
                        int color2 = publicationsFilterView5.getResources().getColor(R.color.grey_6);
                        publicationsFilterView5.showFilterItems(string4, new DividerDecoration(context2, color2));
                        RecyclerView itemsView4 = (RecyclerView) publicationsFilterView5.findViewById(R.id.publications_filter_items_view);
                        List list4 = CollectionsKt.toMutableList(languages);
                        LanguageAdapter languageAdapter = new LanguageAdapter(list4, filter4);
                        // Language picks go back to the filter view through this forwarder.
                        languageAdapter.listener = new PublicationsFilterTypeForwarder(publicationsFilterView5);
                        itemsView4.setAdapter(languageAdapter);
                    }
                    anchor = ((LanguageFilterPopup) filterPopupBase2).anchor;
                } else if (filterPopupBase2 instanceof RegionFilterPopup) {
                    PublicationsFilterView publicationsFilterView6 = fragment.filterView;
                    if (publicationsFilterView6 != null) {
                        // Regions carry their own title, so no string resource is looked up, and
                        // the region adapter takes no filter.
                        RegionsInfo regionsInfo = ((RegionFilterPopup) filterPopupBase2).regionsInfo;
                        Intrinsics.checkNotNullParameter(regionsInfo, "regionsInfo");
                        String title = regionsInfo.getTitle();
                        Context context3 = publicationsFilterView6.getContext();
                        Intrinsics.checkNotNullExpressionValue(context3, "context");
                        int color3 = publicationsFilterView6.getResources().getColor(R.color.grey_6);
                        publicationsFilterView6.showFilterItems(title, new DividerDecoration(context3, color3));
                        RecyclerView itemsView5 = (RecyclerView) publicationsFilterView6.findViewById(R.id.publications_filter_items_view);
                        // Regions come from regionsInfo.getRegions(), turned into a mutable list.
                        List list5 = CollectionsKt.toMutableList(regionsInfo.getRegions());
                        RegionAdapter regionAdapter = new RegionAdapter(list5);
                        regionAdapter.listener = new PublicationsRegionForwarder(publicationsFilterView6);
                        itemsView5.setAdapter(regionAdapter);
                    }
                    anchor = ((RegionFilterPopup) filterPopupBase2).anchor;
                } else if (filterPopupBase2 instanceof BookCategoryPopup) {
                    PublicationsFilterView publicationsFilterView7 = fragment.filterView;
                    if (publicationsFilterView7 != null) {
                        BookCategoryPopup bookCategoryPopup = (BookCategoryPopup) filterPopupBase2;
                        List<BookCategory> bookCategories = bookCategoryPopup.categories;
                        NewspaperFilter filter5 = bookCategoryPopup.filter;
                        Intrinsics.checkNotNullParameter(bookCategories, "categories");
                        Intrinsics.checkNotNullParameter(filter5, "filter");
                        String string5 = publicationsFilterView7.getResources().getString(R.string.genres);
                        Intrinsics.checkNotNullExpressionValue(string5, "resources.getString(R.string.genres)");
                        Context context4 = publicationsFilterView7.getContext();
                        Intrinsics.checkNotNullExpressionValue(context4, "context");
                        int color4 = publicationsFilterView7.getResources().getColor(R.color.grey_6);
                        publicationsFilterView7.showFilterItems(string5, new DividerDecoration(context4, color4));
                        RecyclerView itemsView6 = (RecyclerView) publicationsFilterView7.findViewById(R.id.publications_filter_items_view);
                        // The genre list is passed as it came from the popup, without the mutable
                        // list the other branches build.
                        BookCategoryAdapter bookCategoryAdapter = new BookCategoryAdapter(bookCategories, filter5);
                        bookCategoryAdapter.listener = new PublicationsCategoryListener(publicationsFilterView7);
                        itemsView6.setAdapter(bookCategoryAdapter);
                    }
                    anchor = ((BookCategoryPopup) filterPopupBase2).anchor;
                } else {
                    // Unknown popup types still show and animate the panel, only without an
                    // anchor.
                    anchor = null;
                }
                PublicationsFilterView publicationsFilterView8 = fragment.filterView;
                boolean isNotFullSize;
                if (publicationsFilterView8 != null) {
                    // Read once here and reused below to choose the animation.
                    isNotFullSize = publicationsFilterView8.isNotFullSize();
                    // Place the panel right below the anchor view
                    if (anchor != null && isNotFullSize) {
                        // The left margin uses the anchor's x inside its own parent, while the top
                        // margin uses its position in the window.
                        int x = (int) anchor.getX();
                        int[] iArr = new int[2];
                        anchor.getLocationInWindow(iArr);
                        int y = iArr[1];
                        // Top margin is anchor window y plus its height plus an 8dp gap, minus the
                        // status bar height; e.g. y 300, height 48, density 2 and a 60 pixel
                        // status bar give 300 + 48 + 16 - 60 = 304.
                        int top = anchor.getHeight() + y + (int) (8 * DeviceUtils.density) - DeviceUtils.getStatusBarHeight(publicationsFilterView8.getContext());
                        View container = publicationsFilterView8.getContainer();
                        ViewGroup.LayoutParams layoutParams;
                        if (container != null) {
                            layoutParams = container.getLayoutParams();
                        } else {
                            layoutParams = null;
                        }
                        // Only MarginLayoutParams can take margins; other params or a missing
                        // container leave the left margin unchanged.
                        ViewGroup.MarginLayoutParams marginLayoutParams2 = layoutParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) layoutParams : null;
                        if (marginLayoutParams2 != null) {
                            marginLayoutParams2.leftMargin = x;
                        }
                        // The container and its params are fetched again for the top margin, with
                        // the same type check.
                        View container2 = publicationsFilterView8.getContainer();
                        ViewGroup.LayoutParams layoutParams2;
                        if (container2 != null) {
                            layoutParams2 = container2.getLayoutParams();
                        } else {
                            layoutParams2 = null;
                        }
                        if (layoutParams2 instanceof ViewGroup.MarginLayoutParams) {
                            marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams2;
                        }
                        // The margins are written into the container's existing params object.
                        if (marginLayoutParams != null) {
                            marginLayoutParams.topMargin = top;
                        }
                    }
                    // Made visible before the animations start, so they play on a shown view.
                    publicationsFilterView8.setVisibility(View.VISIBLE);
                } else {
                    isNotFullSize = false;
                }
                // False whenever filterView is null or the view reports full size.
                if (isNotFullSize) {
                    // Fades from transparent to opaque over 150 ms at a constant rate.
                    ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(fragment.filterView, "alpha", 0.0f, 1.0f);
                    alphaAnim.setDuration(150L).setInterpolator(new LinearInterpolator());
                    // Alongside the fade, the panel drops 50dp into place over 250 ms, slowing at
                    // the end; e.g. density 3 starts it at -150 pixels.
                    ObjectAnimator translateAnim = ObjectAnimator.ofFloat(fragment.filterView, "translationY", -((int) (DeviceUtils.density * 50)), 0.0f);
                    translateAnim.setDuration(250L).setInterpolator(new DecelerateInterpolator());
                    AnimatorSet set = new AnimatorSet();
                    // play with with starts both animators together.
                    set.play(translateAnim).with(alphaAnim);
                    set.start();
                } else {
                    // Full-size panels slide up from the fragment view's height over 250 ms,
                    // easing in and out.
                    PublicationsFilterView publicationsFilterView9 = fragment.filterView;
                    float[] fArr = new float[2];
                    View view2 = fragment.getView();
                    // A fragment without a view gives a start of 0, so the slide covers no
                    // distance.
                    fArr[0] = view2 != null ? view2.getHeight() : 0.0f;
                    fArr[1] = 0.0f;
                    ObjectAnimator translateAnim2 = ObjectAnimator.ofFloat(publicationsFilterView9, "translationY", fArr);
                    translateAnim2.setDuration(250L).setInterpolator(new AccelerateDecelerateInterpolator());
                    translateAnim2.start();
                }
            }
        }
    }
}
