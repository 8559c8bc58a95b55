/*
 * Tracks which search section the pager shows and tells the search view model about each page
 * change. The view model is held only through a weak reference, so once it is collected each
 * update does nothing. Moving to the Articles section from another one first submits the pending
 * article query; every selection then posts its section to filterEvents.
 */
package app.hub3;

import androidx.lifecycle.MutableLiveData;
import androidx.viewpager2.widget.ViewPager2;

import app.hub2.SearchPagerAdapter;
import app.publications.hub.SearchViewModel;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class FilterTabPageListener extends ViewPager2.OnPageChangeCallback {
    public final SearchPagerAdapter adapter;
    public SearchPagerAdapter.SearchSection currentSection;
    /**
     * Taken from the fragment at construction, which must therefore come after the fragment's
     * viewModel is set or it throws.
     */
    public final WeakReference<SearchViewModel> viewModelRef;

    public FilterTabPageListener(PublicationsHubFragment fragment, SearchPagerAdapter adapter) {
        this.adapter = adapter;
        // Starts at All, so a first selection of Articles counts as a change and submits the
        // query.
        this.currentSection = SearchPagerAdapter.SearchSection.All;
        SearchViewModel searchViewModel = fragment.viewModel;
        if (searchViewModel != null) {
            this.viewModelRef = new WeakReference<>(searchViewModel);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }

    @Override
    public final void onPageSelected(int i) {
        SearchViewModel searchViewModel;
        MutableLiveData<SearchPagerAdapter.SearchSection> mutableLiveData;
        // Position i indexes the adapter's sections in iteration order; e.g. page 2 maps to the
        // third section.
        SearchPagerAdapter.SearchSection searchSection = CollectionsKt.toList(this.adapter.getSections()).get(i);
        if (searchSection != this.currentSection && searchSection == SearchPagerAdapter.SearchSection.Articles && (searchViewModel = this.viewModelRef.get()) != null) {
            searchViewModel.submitPendingArticleQuery();
        }
        // Updated on every selection, so returning to Articles again later submits again only
        // after leaving it.
        this.currentSection = searchSection;
        SearchViewModel searchViewModel2 = this.viewModelRef.get();
        if (searchViewModel2 != null && (mutableLiveData = searchViewModel2.filterEvents) != null) {
            // postValue delivers the section on the main thread later, not during this call.
            mutableLiveData.postValue(searchSection);
        }
    }
}
