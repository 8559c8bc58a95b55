/*
 * An RxJava Action that runs one of four fixed behaviours on a captured target, where kind chooses
 * both the behaviour and the type the target is cast to. Kind 0 clears a BundleViewModel's busy
 * flag. Kind 1 toggles a Service's active state on the remote. Kind 2 loads URLs for the default
 * service into a SearchViewModel2. Any other kind applies and then dismisses a HighlightItem. Each
 * kind must be paired with a target of the matching type, or run fails with a ClassCastException.
 */
package app.catalog7;

import app.di3.AppComponent;

import app.publications.hub.SearchViewModel2;

import app.service2.CdnUrls;

import app.translation.HighlightItem;

import app.ui.AccountsFragment;

import io.reactivex.functions.Action;

import com.evsanor.pressreader.android.core.Service;

import timber.log.Timber;

import kotlin.jvm.internal.Intrinsics;

/**
 * Runs one of several captured actions, selected by {@code kind}.
 */
public final class ActionRunnable implements Action {
    public final Object target;
    public final int kind;

    public ActionRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        int i = this.kind;
        if (i == 0) {
            BundleViewModel bundleViewModel = (BundleViewModel) this.target;
            Intrinsics.checkNotNullParameter(bundleViewModel, "this$0");
            bundleViewModel.busy.setValue(Boolean.FALSE);
        } else if (i == 1) {
            Service service = (Service) this.target;
            AccountsFragment.Companion companion = AccountsFragment.Companion;
            try {
                // Passing the negation of the current flag flips the service's active state. If no
                // current service is selected afterwards, the remote list is refreshed too. Any
                // exception from either step is only logged, so the action still completes
                // normally.
                AppComponent.getInstance().getRemote().setActive(service, !service.active);
                if (AppComponent.getInstance().getSearch().getCurrentService() == null) {
                    AppComponent.getInstance().getRemote().refresh();
                }
            } catch (Exception e) {
                Timber.Forest forest = Timber.Forest;
                forest.e(e);
            }
        } else if (i == 2) {
            SearchViewModel2 searchViewModel2 = (SearchViewModel2) this.target;
            Intrinsics.checkNotNullParameter(searchViewModel2, "this$0");
            Service f = AppComponent.getInstance().getSearch().getDefaultService();
            if (f != null) {
                // blockingGet holds the thread running this action until each URL is produced. The
                // thumbnail URL goes into queryText and the image URL into lastQuery; nothing
                // changes when there is no default service.
                Object f2 = CdnUrls.getThumbnailUrl(f).blockingGet();
                Intrinsics.checkNotNullExpressionValue(f2, "getThumbnailUrl(service).blockingGet()");
                searchViewModel2.queryText = (String) f2;
                searchViewModel2.lastQuery = CdnUrls.getImageUrl(f).blockingGet();
            }
        } else {
            HighlightItem highlightItem = (HighlightItem) this.target;
            int flags = HighlightItem.flags;
            highlightItem.apply();
            highlightItem.dismiss();
        }
    }
}
