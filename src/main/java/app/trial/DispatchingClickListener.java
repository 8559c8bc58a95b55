/*
 * View click listener whose three captured values are read differently by kind. For kind 0 they
 * are a page binder, a context and an analytics tab, and the click resolves the activity behind
 * that context. For any other kind they are a results source, a newspaper filter and a country
 * list. The click then publishes a CountryFilterPopup built from the filter, the countries and the
 * clicked view.
 */
package app.trial;

import analytics3.AnalyticsTracker;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import app.navigation.PageNavigator;
import app.pages.PageActionsBinder;
import app.publications.hub.ResultsSource;
import app.ui.filters.CountryFilterPopup;
import app.ui.filters.FilterPopupBase;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.view.PublicationsToolbar;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class DispatchingClickListener implements View.OnClickListener {
    public final Object target;
    public final Object context;
    public final Object extra;
    public final int kind;

    public DispatchingClickListener(Object target, Object context, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.context = context;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        // Each branch casts the Object fields to the types for its kind. A listener built with a
        // mismatched kind fails with ClassCastException on the first click.
        switch (kind) {
            case 0:
                PageActionsBinder binder = (PageActionsBinder) target;
                Context context = (Context) this.context;
                AnalyticsTracker.Tab trackingPageName = (AnalyticsTracker.Tab) this.extra;
                Intrinsics.checkNotNullParameter(binder, "this$0");
                Intrinsics.checkNotNullParameter(trackingPageName, "$trackingPageName");
                Intrinsics.checkNotNullExpressionValue(context, "context");
                PageNavigator.resolver.findActivity(context);
                new Bundle();
                throw null;
            default:
                ResultsSource model = (ResultsSource) target;
                NewspaperFilter filter = (NewspaperFilter) this.context;
                List countries = (List) this.extra;
                int i = PublicationsToolbar.DEFAULT_OFFSET;
                Intrinsics.checkNotNullParameter(model, "$model");
                Intrinsics.checkNotNullParameter(filter, "$filter");
                Intrinsics.checkNotNullParameter(countries, "$countries");
                MutableLiveData<FilterPopupBase> results = model.getResults();
                Intrinsics.checkNotNullExpressionValue(view, "view");
                // Setting the popup and then null on the same LiveData makes the popup a one-shot
                // event. Observers active at that moment receive the popup, while an observer that
                // attaches later gets null and does not reopen it.
                results.setValue(new CountryFilterPopup(filter, countries, view));
                model.getResults().setValue(null);
                return;
        }
    }
}
