/*
 * Dispatches one RxJava Consumer callback to one of four unrelated handlers, chosen by the kind
 * fixed at construction. Kind 0 stores a download analytics payload. Kind 1 closes a dialog and
 * finishes a login screen. Kind 2 moves a banner and toggles toolbar actions for edit mode. Any
 * other kind puts a clear-all entry ahead of search results. Each handler casts owner, extra and
 * the emitted value to the types it expects, so a kind paired with the wrong context fails with a
 * ClassCastException when a value arrives.
 */
package analytics;

import android.app.AlertDialog;
import android.view.View;

import app.animations.ViewAnimations;
import app.auth3.LoginFragment;
import app.catalog3.SearchItem;
import app.catalog5.SearchViewModel;
import app.core.Result;
import app.library3.IssueItem;
import app.more.MyLibraryFragment;
import app.util.Collections2;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.app_oem.analytics.kym.KymAnalyticsDataService;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.oem.publications.view.ToolbarActionsView;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

public final class ActionConsumer implements Consumer {
    /**
     * Selects the branch in accept; every value above 2 takes the search-results branch.
     */
    public final int kind;
    /**
     * First captured context object; its expected type depends on kind.
     */
    public final Object owner;
    /**
     * Second captured context object, also typed by kind.
     */
    public final Object extra;

    @Override
    public final void accept(final Object obj) throws IOException {
        // Stays VISIBLE unless kind 2 sees edit mode off; no other branch reads it.
        int visibility = View.VISIBLE;
        switch (kind) {
            case 0:
                KymAnalyticsTracker tracker = (KymAnalyticsTracker) this.owner;
                IssueItem $item = (IssueItem) this.extra;
                AnalyticsConfig it = (AnalyticsConfig) obj;
                Intrinsics.checkNotNullParameter(tracker, "this$0");
                Intrinsics.checkNotNullParameter($item, "$item");
                // The payload is built and stored only when the emitted config enables download
                // tracking; otherwise the emission is ignored.
                if (it.downloadTrackEnable) {
                    KymAnalyticsDataService kymAnalyticsDataService = tracker.analyticsService;
                    Objects.requireNonNull(kymAnalyticsDataService);
                    kymAnalyticsDataService.storePayload(kymAnalyticsDataService.buildPayload("download", $item));
                    break;
                }
                break;

            case 1:
                AlertDialog dialog = (AlertDialog) this.owner;
                LoginFragment loginFragment = (LoginFragment) this.extra;
                Service service = (Service) obj;
                Intrinsics.checkNotNullParameter(loginFragment, "this$0");
                // The emitted service is not read; any emission dismisses the dialog and then
                // finishes the login fragment.
                dialog.dismiss();
                LoginFragment.Companion companion = LoginFragment.Companion;
                loginFragment.finish();
                break;

            case 2:
                ToolbarActionsView toolbarActions = (ToolbarActionsView) this.owner;
                View banner = (View) this.extra;
                Boolean isEditMode = (Boolean) obj;
                int defaultPosition = MyLibraryFragment.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(toolbarActions, "$toolbarActions");
                Intrinsics.checkNotNullParameter(banner, "$banner");
                Intrinsics.checkNotNullExpressionValue(isEditMode, "isEditMode");
                // In edit mode the banner moves down by the toolbar height dimension and the
                // actions stay visible; otherwise the banner animates back to offset 0 and the
                // actions become GONE.
                if (isEditMode.booleanValue()) {
                    ViewAnimations.animateOffset(banner, banner.getContext().getResources().getDimensionPixelOffset(R.dimen.toolbar_height));
                } else {
                    ViewAnimations.animateOffset(banner, 0);
                    visibility = View.GONE;
                }
                toolbarActions.setVisibility(visibility);
                break;

            default:
                SearchViewModel searchViewModel = (SearchViewModel) this.owner;
                Function1 $completion = (Function1) this.extra;
                final List response = (List) obj;
                Intrinsics.checkNotNullParameter(searchViewModel, "this$0");
                Intrinsics.checkNotNullParameter($completion, "$completion");
                // Index 0 holds the clear-all entry and the response is inserted after it, so a
                // 3-item response yields a 4-item list with clear-all first.
                List items = Collections2.arrayListOf(new SearchItem[]{SearchItem.ClearAllItem.INSTANCE});
                Intrinsics.checkNotNullExpressionValue(response, "response");
                items.addAll(1, response);
                // The new Result is assigned to publicationsResource first, and that same object
                // is passed to the completion, so the stored and reported values match.
                $completion.invoke(searchViewModel.publicationsResource = Result.withData$default(searchViewModel.publicationsResource, items, false, 2, null));
                break;

        }
    }

    /**
     * The second argument is stored as extra.
     */
    public ActionConsumer(Object owner, Object target, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.extra = target;
    }
}
