/*
 * Reacts to a choice in the sort spinner. It looks up the chosen option's sort order and records
 * the position in the shared index. Then, when the search view model reached through the articles
 * adapter is present, it stores a changed order and re-emits the current search parameters on the
 * search subject so the search runs again.
 */
package com.evsanor.pressreader.android.publications.adapter;

import android.view.View;
import android.widget.AdapterView;

import java.util.Objects;

import app.service2.SortOrder;

import kotlin.jvm.internal.Ref.IntRef;

import app.publications.hub.SearchViewModel;

import search.SearchArticleParams;

public final class SpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {

    public final SortingSpinnerAdapter sortingAdapter;
    public final IntRef sortState;
    public final SearchResultsArticlesAdapter articlesAdapter;

    public SpinnerItemSelectedListener(SortingSpinnerAdapter sortingAdapter, IntRef sortState, SearchResultsArticlesAdapter articlesAdapter) {
        this.sortingAdapter = sortingAdapter;
        this.sortState = sortState;
        this.articlesAdapter = articlesAdapter;
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        SearchResultsArticlesAdapter.SortOption option = sortingAdapter.getItem(position);
        SortOrder sorting = option != null ? option.getSorting() : null;
        // An option without a sort order leaves the index and the search untouched.
        if(sorting == null) {
            return;
        }

        sortState.element = position;

        SearchViewModel hubViewModel = articlesAdapter.viewModelRef.get();
        if(hubViewModel != null) {
            app.catalog5.SearchViewModel catalogViewModel = hubViewModel.searchRepository;
            Objects.requireNonNull(catalogViewModel);
            // Re-selecting the order already in use does nothing, so no duplicate search is
            // emitted.
            if(sorting != catalogViewModel.sorting) {
                catalogViewModel.sorting = sorting;
                SearchArticleParams searchParams = catalogViewModel.searchParams;
                // With no search made yet there are no parameters to repeat; the new order is
                // still kept for the next search.
                if(searchParams != null) {
                    catalogViewModel.searchSubject.onNext(searchParams);
                }
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        //no op
    }

}
