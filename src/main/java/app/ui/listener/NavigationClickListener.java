/*
 * A single click handler whose kind value, fixed at construction, picks the action and the type
 * that target must have. Kind 0 presses back on a FlowFragment's activity. Kind 1 posts the Radio
 * action from a newspaper navigation panel. Kind 2 opens the collections dialog anchored at the
 * clicked view. Kind 3 resets the More screen's router. Kind 4 reruns a publications search. Kind
 * 5 expands a SearchView and shows the keyboard. Any other kind goes back from the auto-translate
 * settings screen. A target of the wrong type fails with a ClassCastException on click.
 */
package app.ui.listener;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.hub3.PublicationsListFragment;
import app.more.MoreFragment;
import app.navigation.PageNavigator;
import app.publications.hub.SearchViewModel2;
import app.translate.settings.AutoTranslateSettingsFragment;
import app.webviewer.BaseControllerFragment;

import collections.CollectionFragment;

import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.flow.base.FlowFragment;
import com.evsanor.pressreader.android.newspaperview.NewspaperViewNavigationPanel;
import com.evsanor.pressreader.android.search.SearchView;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import viewer.ViewerEvent;

public final class NavigationClickListener implements View.OnClickListener {
    /**
     * Values 0 to 5 select their own branch; any other value reaches the default branch.
     */
    public final int kind;
    public final Object target;

    public NavigationClickListener(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                // Goes through the activity's back handling rather than popping the fragment
                // directly.
                Intrinsics.checkNotNullParameter((FlowFragment) obj, "this$0");
                ((FlowFragment) obj).requireActivity().onBackPressed();
                return;
            case 1:
                NewspaperViewNavigationPanel newspaperViewNavigationPanel = (NewspaperViewNavigationPanel) obj;
                Objects.requireNonNull(newspaperViewNavigationPanel);
                newspaperViewNavigationPanel.postActionEvent(ViewerEvent.ViewerAction.Radio);
                return;
            case 2:
                CollectionFragment.Companion companion = CollectionFragment.Companion;
                Intrinsics.checkNotNullParameter((CollectionFragment) obj, "this$0");
                // The clicked view is passed as the anchor for the dialog.
                Intrinsics.checkNotNullExpressionValue(view, "it");
                ((CollectionFragment) obj).showCollectionsDialog(view);
                return;
            case 3:
                MoreFragment moreFragment = (MoreFragment) obj;
                Intrinsics.checkNotNullParameter(moreFragment, "this$0");
                RouterFragment routerFragment = moreFragment.childRouterFragment;
                if (routerFragment == null) {
                    // This call throws when childRouterFragment was never set, so the throw on the
                    // next line is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("childRouterFragment");
                    throw null;
                }
                // The router is always reset to its root first. Only in single-pane mode, when
                // masterDetail is false, is the settings section then opened inside that router.
                routerFragment.popToRootFragment();
                if (!moreFragment.masterDetail) {
                    PageNavigator pageController = moreFragment.getPageController();
                    RouterFragment routerFragment2 = moreFragment.childRouterFragment;
                    if (routerFragment2 != null) {
                        pageController.openSettingsSection(routerFragment2, null);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("childRouterFragment");
                        throw null;
                    }
                }
                return;
            case 4:
                PublicationsListFragment.Companion companion3 = PublicationsListFragment.Companion;
                Intrinsics.checkNotNullParameter((PublicationsListFragment) obj, "this$0");
                SearchViewModel2 searchViewModel2 = ((PublicationsListFragment) obj).viewModel;
                if (searchViewModel2 != null) {
                    // Runs the search again with the query already stored in the books search
                    // filter, so nothing typed by the user is read here.
                    searchViewModel2.search(searchViewModel2.booksSearchCall.filter.query);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            case 5:
                SearchView searchView = (SearchView) obj;
                searchView.setIconified(false);
                // Focus is requested before showSoftInput because the keyboard attaches to the
                // focused view. The flag 0 is passed with no special options.
                searchView.queryInput.requestFocus();
                ((InputMethodManager) searchView.getContext().getSystemService("input_method")).showSoftInput(searchView.queryInput, 0);
                return;
            default:
                // Reached for kind 6 and for any other value outside 0 to 5.
                Intrinsics.checkNotNullParameter((AutoTranslateSettingsFragment) obj, "this$0");
                RouterFragment routerFragment3 = ((BaseControllerFragment) ((AutoTranslateSettingsFragment) obj)).getRouterFragment();
                // With no router attached, the click does nothing.
                if (routerFragment3 != null) {
                    routerFragment3.handleBack();
                    return;
                }
                return;
        }
    }
}
