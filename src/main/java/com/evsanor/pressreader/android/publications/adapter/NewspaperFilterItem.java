/*
 * Catalog cell for one publication on a filter page: it hands its data to the base catalog item
 * and, after each base bind, marks on the app tracker that a filter is applied.
 */
package com.evsanor.pressreader.android.publications.adapter;

import android.content.Context;
import android.view.View;

import app.catalog3.Publication;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import app.di3.AppComponent;

import io.reactivex.disposables.CompositeDisposable;

import app.download2.NewspaperCatalogItem;

public final class NewspaperFilterItem extends NewspaperCatalogItem {


  public NewspaperFilterItem(Publication newspaper, String filterPageTitle, NewspaperFilter.FilterMode filter, CompositeDisposable disposables,
                             int width, int height, boolean adjustable, boolean showId) {
    // The base takes disposables before the title, with false fixed in the slot between adjustable
    // and showId.
    super(newspaper, disposables, filterPageTitle, width, height, adjustable,
        false, showId, filter);

  }

  @Override
  public void bind(Context context, View view, boolean flag) {
    super.bind(context, view, flag);
    AppComponent.getInstance().tracker.setFilterApplied(true);
  }
}
