/*
 * NewspaperItem subclass whose constructor forwards its settings to the base class with the filter
 * mode fixed to NewspaperFilter.FilterMode.All.
 */
package app.search;

import android.content.Context;
import android.view.View;

import app.core.ServiceSettings;
import app.download2.NewspaperItem;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.jvm.internal.Intrinsics;

public final class SearchCatalogFragment extends NewspaperItem {
    public SearchCatalogFragment(ServiceSettings serviceSettings, CompositeDisposable subscription,
                                 String baseUrl, int defaultImageResId, int emptyStringResId) {
        // The null checks on subscription and baseUrl run after super, so the base constructor has
        // already received any null.
        super(serviceSettings, subscription, baseUrl, defaultImageResId, emptyStringResId, NewspaperFilter.FilterMode.All);
        Intrinsics.checkNotNullParameter(subscription, "subscription");
        Intrinsics.checkNotNullParameter(baseUrl, "baseUrl");
    }

    @Override
    public final void bind(Context context, View view, boolean z) {
        Intrinsics.checkNotNullParameter(view, "view");
    }
}
