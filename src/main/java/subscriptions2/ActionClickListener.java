/*
 * Dispatches one click to one of eight actions, chosen by the integer kind fixed at construction
 * and applied to an untyped target. The actions are: going back through a router, asking to sign
 * in, dismissing a dialog, opening settings, switching a navigation panel to text view, starting
 * an issue download, cancelling an auth dialog, or closing a search view. Each case casts the
 * target to the type that action needs, so a target of the wrong type throws ClassCastException
 * only when clicked. Kinds outside 0 to 6 all fall to the search-view case.
 */
package subscriptions2;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import app.auth2.AuthDialog;
import app.di3.AppComponent;
import app.library4.NewspaperIssueViewModel;
import app.more.OemOrderFragment;
import viewer.ViewerEvent;
import app.webviewer.BaseControllerFragment;

import com.evsanor.pressreader.android.accounts.registration.view.CreateAccountView;
import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.flow.base.FlowFragment;
import com.evsanor.pressreader.android.newspaperview.NewspaperViewNavigationPanel;
import com.evsanor.pressreader.android.view.SearchView;

/**
 * One class serves many views: the caller picks the behaviour by passing the kind that matches the
 * target it hands in.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Values 0 to 6 have their own case; every other value runs the
     * default case, which expects a SearchView.
     */
    public final int kind;
    public final Object target;

    public ActionClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Each case returns right after its action, so no case ever runs into the next one.
        switch (this.kind) {
            // Goes back through the fragment's router. If the fragment has no router, the click is
            // ignored.
            case 0: {
                BaseControllerFragment fragment = (MySubscriptionsFragment) target;
                RouterFragment routerFragment = fragment.getRouterFragment();
                if (routerFragment != null) {
                    routerFragment.handleBack();
                }
                return;
            }
            // Forwards a sign-in request to the create-account view's listener. Nothing happens if
            // no listener has been set.
            case 1: {
                CreateAccountView.CreateAccountListener listener = ((CreateAccountView) target).listener;
                if (listener != null) {
                    listener.onSignInRequested();
                }
                return;
            }
            case 2: {
                DialogFragment dialog = (DialogFragment) target;
                dialog.dismiss();
                return;
            }
            // Opens settings through the app-wide settings store, routed via the flow fragment's
            // router.
            case 3: {
                BaseControllerFragment flowFragment = (FlowFragment) target;
                int defaultState = FlowFragment.DEFAULT_STATE;
                AppComponent.getInstance().getSettingsStore().openSettings(flowFragment.getRouterFragment());
                return;
            }
            // Clears page mode on the navigation panel before posting the TextView action, so the
            // panel's selection and the viewer event agree.
            case 4: {
                NewspaperViewNavigationPanel newspaperViewNavigationPanel = (NewspaperViewNavigationPanel) target;
                newspaperViewNavigationPanel.setPageModeSelected(false);
                newspaperViewNavigationPanel.postActionEvent(ViewerEvent.ViewerAction.TextView);
                return;
            }
            // Asks the issue view model to download the issue with the arguments shown.
            case 5: {
                NewspaperIssueViewModel newspaperIssueViewModel = (NewspaperIssueViewModel) target;
                OemOrderFragment.Companion companion = OemOrderFragment.Companion;
                newspaperIssueViewModel.downloadIssue(2, false);
                return;
            }
            // Notifies the auth listener of the cancel first, if one is set, then dismisses the
            // dialog. The dismiss happens even with no listener.
            case 6: {
                AuthDialog authDialog = (AuthDialog) target;
                AuthDialog.AuthListener authListener = authDialog.listener;
                if (authListener != null) {
                    authListener.onCancel();
                }
                authDialog.dismiss();
                return;
            }
            // Closes the search view in three steps: it drops focus, empties the query text, then
            // tells the search listener, if any, that close was clicked.
            default: {
                SearchView searchView = (SearchView) target;
                int defaultStyle = SearchView.DEFAULT_STYLE;
                searchView.clearSearchFocus(true);
                searchView.getSearchEditText().setText("");
                SearchView.SearchListener searchListener = searchView.listener;
                if (searchListener != null) {
                    searchListener.onCloseClicked();
                }
                return;
            }
        }
    }
}
