/*
 * Maps a click to one of five actions, picked by the integer passed to the constructor, on an
 * untyped target cast to that action's type. The branches open registration from the authorization
 * dialog, raise font size in the newspaper viewer, reset the More tab's child router to the main
 * screen, reload an article list, or take focus off a search view. Any action number above 3 lands
 * in the search view branch.
 */
package app.listeners;

import android.os.Bundle;
import android.view.View;

import app.di3.AppComponent;
import app.fragment.FragmentActionCallbacks;
import app.more.MoreFragment;
import app.navigation.PageNavigator;
import app.publications.ArticleListFragment;
import app.util.Collections2;
import app.webviewer.BaseControllerFragment;
import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.newspaperview.NewspaperViewNavigationPanel;
import com.evsanor.pressreader.android.search.SearchView;
import kotlin.jvm.internal.Intrinsics;
import viewer.ViewerEvent;

import java.util.Iterator;
import java.util.Objects;

public final class NavigationClickListener implements View.OnClickListener {
    public final int action;

    public final Object target;

    public NavigationClickListener(Object obj, int value) {
        this.action = value;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                AuthorizationFragment fragment = (AuthorizationFragment) target;
                AuthorizationFragment.Companion companion = AuthorizationFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                RouterFragment dialogRouter = fragment.getDialogRouter();
                // A back-stack listener is registered only when trial is disabled and a dialog
                // router exists. Its view-destroy action is a FragmentVisitor holding the router,
                // the callbacks and this fragment.
                if (!fragment.getViewModel().appConfiguration.flags.trialEnabled && dialogRouter != null) {
                    FragmentActionCallbacks callbacks = new FragmentActionCallbacks();
                    callbacks.viewDestroyAction = new FragmentVisitor(dialogRouter, callbacks, fragment);
                    dialogRouter.addBackStackListener(callbacks);
                }
                // The fragment's arguments are copied in full only when the view model reports
                // that it has them; otherwise a fresh Bundle is used.
                Bundle bundle = fragment.getViewModel().hasArguments ? new Bundle(fragment.getArguments()) : new Bundle();
                // Each of these four flags is written explicitly, so a missing key or absent
                // arguments becomes false instead of being left unset.
                Iterator it = Collections2.asList(new String[]{"navigate_to_trial_dialog", "show_skip_button", "show_onboarding_text", "skip_registration_confirmation"}).iterator();
                while (it.hasNext()) {
                    String str = (String) it.next();
                    Bundle arguments = fragment.getArguments();
                    bundle.putBoolean(str, arguments != null ? arguments.getBoolean(str, false) : false);
                }
                // With no dialog router, registration is never shown and the dialog is not
                // dismissed, so the click has no visible effect.
                if (dialogRouter != null) {
                    AppComponent.getInstance().getSettingsStore().showRegistration(dialogRouter, bundle, fragment.getRequestCode());
                    fragment.dismiss();
                    return;
                }
                return;
            }
            case 1: {
                NewspaperViewNavigationPanel panel = (NewspaperViewNavigationPanel) target;
                int tabletWidth = NewspaperViewNavigationPanel.tabletWidth;
                Objects.requireNonNull(panel);
                panel.postActionEvent(ViewerEvent.ViewerAction.FontIncrease);
                return;
            }
            case 2: {
                MoreFragment fragment = (MoreFragment) target;
                int defaultFlag = MoreFragment.defaultFlag;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                RouterFragment routerFragment = fragment.childRouterFragment;
                // A null childRouterFragment means the lateinit property was never set; this
                // throws UninitializedPropertyAccessException rather than a NullPointerException.
                if (routerFragment == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("childRouterFragment");
                    throw null;
                }
                // Popping to the root first means the main fragment is attached to a cleared stack
                // rather than on top of earlier screens.
                routerFragment.popToRootFragment();
                PageNavigator pageController = fragment.getPageController();
                RouterFragment childRouterFragment = fragment.childRouterFragment;
                if (childRouterFragment == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("childRouterFragment");
                    throw null;
                }
                // A new main fragment is created on every click and attached under the tag the
                // page controller computes for it.
                BaseControllerFragment mainFragment = pageController.fragmentFactory.createMainFragment();
                childRouterFragment.attachFragment(mainFragment, pageController.getFragmentTag(mainFragment));
                return;
            }
            case 3: {
                ArticleListFragment fragment = (ArticleListFragment) target;
                ArticleListFragment.Companion companion = ArticleListFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.getViewModel().reload();
                return;
            }
            default: {
                SearchView searchView = (SearchView) target;
                int defaultFlag = SearchView.DEFAULT_FLAG;
                searchView.setFocused(false);
                return;
            }
        }
    }
}
