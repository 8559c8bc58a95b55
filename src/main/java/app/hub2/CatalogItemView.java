package app.hub2;

import android.content.Context;
import android.view.View;

import app.catalog3.Publication;
import app.di3.AppComponent;

import itemviews.BaseItemView;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Catalog tile whose base item view is built with three false flags, a null argument and a mask of
 * 480 for defaults.
 */
public final class CatalogItemView extends BaseItemView {

	public CatalogItemView(Publication item, CompositeDisposable subscription, String tag, int selectedColor, int position) {
		super(item, subscription, tag, selectedColor, position, false, false, false, null, 480);
	}

	@Override
	public final void onItemClick(Context context, View view, boolean isLongClick) {
		Intrinsics.checkNotNullParameter(view, "view");
		super.onItemClick(context, view, isLongClick);
		// The tracker is switched off after the base click handling has run, so it stays off
		// whatever that handling did.
		AppComponent.getInstance().tracker.setActive(false);
	}
}
