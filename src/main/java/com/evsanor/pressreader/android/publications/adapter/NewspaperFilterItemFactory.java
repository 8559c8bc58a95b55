/*
 * Section model that builds filter-page cells. It keeps the name, cell size and filter mode given
 * to its constructor, and for each publication it creates a NewspaperFilterItem titled with that
 * name, sized from that point and sharing the base's subscription bag.
 */
package com.evsanor.pressreader.android.publications.adapter;

import android.graphics.Point;

import app.catalog3.Publication;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import io.reactivex.disposables.CompositeDisposable;

import app.hub2.NewspaperItem;

import app.download2.NewspaperCatalogItem;

public final class NewspaperFilterItemFactory extends NewspaperItem {
  public final String name;
  public final Point size;
  public final NewspaperFilter.FilterMode filter;

  public NewspaperFilterItemFactory(String name, Point size, NewspaperFilter.FilterMode filter, CompositeDisposable disposables) {
    super(name, size, true, disposables, filter, null, 96);

    this.name = name;
    this.size = size;
    this.filter = filter;
  }


  @Override
  public NewspaperCatalogItem createCellModel(Publication newspaper) {
    CompositeDisposable disposables = this.subscription;
    Point point = this.size;
    // showTitle and showDate are base fields, passed into the cell's adjustable and showId
    // parameters.
    return new NewspaperFilterItem(newspaper, this.name, this.filter,
        disposables, point.x, point.y, this.showTitle, this.showDate);
  }

}
