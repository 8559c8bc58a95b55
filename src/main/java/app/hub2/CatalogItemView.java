/*
 * Catalog tile that binds exactly as its NewspaperCatalogItem base does and then switches the
 * app-wide tracker off.
 */
package app.hub2;

import android.content.Context;
import android.view.View;

import app.catalog3.Publication;
import app.di3.AppComponent;

import app.download2.NewspaperCatalogItem;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Catalog tile whose base catalog item is built with three false flags and the All filter mode.
 */
public final class CatalogItemView extends NewspaperCatalogItem {

	/**
	 * The caller's publication, subscription, tag, colour and position pass through to the base
	 * class unchanged.
	 */
	public CatalogItemView(Publication item, CompositeDisposable subscription, String tag, int selectedColor, int position) {
		super(item, subscription, tag, selectedColor, position, false, false, false, NewspaperFilter.FilterMode.All);
	}

	@Override
	public final void bind(Context context, View view, boolean isLongClick) {
		Intrinsics.checkNotNullParameter(view, "view");
		super.bind(context, view, isLongClick);
		// Runs after super.bind, so the tracker is inactive once each bind returns, whatever the
		// base binding set before.
		AppComponent.getInstance().tracker.setActive(false);
	}
}
