/*
 * Zero-argument callback that PublicationsSearchFragment sets as its search view's back-click
 * handler; it sends SearchAction.SearchCleared to the fragment's view model.
 */
package app.welsavan;

import app.marker.BaseViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ClearSearchLambda extends Lambda implements Function0 {
    public final PublicationsSearchFragment fragment;

    public ClearSearchLambda(PublicationsSearchFragment publicationsSearchFragment) {
        super(0);
        this.fragment = publicationsSearchFragment;
    }

    @Override
    public final Object invoke() {
        BaseViewModel it = this.fragment.viewModel;
        // viewModel is assigned in bindView; invoking this earlier throws instead of dispatching.
        if (it == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        it.setAction(SearchAction.SearchCleared.INSTANCE);
        return Unit.INSTANCE;
    }
}
