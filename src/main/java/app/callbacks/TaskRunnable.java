/*
 * Dispatches deferred actions by integer code to a target of the matching type. The actions run
 * q4_2.a, refresh a flow fragment's list, submit a pending hub search, or replace a web popup with
 * the authorization screen. Codes above 3 cancel an AuthDialog. Each code requires its own target
 * type, or the cast fails.
 */
package app.callbacks;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import bo.app.q4_2;

import com.evsanor.pressreader.android.flow.base.FlowFragment;

import app.di3.AppComponent;

import app.auth2.AuthDialog;

import app.navigation.NavigationHost;
import app.navigation.PageNavigator;

import app.popup.PopupDialog;

import app.hub3.PublicationsHubFragment;

import app.publications.hub.SearchViewModel;

public final class TaskRunnable implements Runnable {
    public final int action;
    public final Object target;

    public TaskRunnable(Object object, int n) {
        this.action = n;
        this.target = object;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                q4_2.a((q4_2) this.target);
                return;
            }
            case 1: {
                FlowFragment fragment = (FlowFragment) this.target;
                RecyclerView recyclerView = fragment.getRecyclerView();
                // The recycler view or its adapter can be absent, for example before the view
                // exists; then nothing is refreshed.
                if (recyclerView != null) {
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    if (adapter != null) {
                        // notifyDataSetChanged rebinds every visible item, since no finer change
                        // information is available here.
                        adapter.notifyDataSetChanged();
                    }
                }
                return;
            }
            case 2: {
                PublicationsHubFragment fragment = (PublicationsHubFragment) this.target;
                SearchViewModel viewModel = fragment.viewModel;
                viewModel.submitPendingArticleQuery();
                return;
            }
            case 3: {
                PopupDialog.JsBridge bridge = (PopupDialog.JsBridge) this.target;
                // The popup is destroyed first. Its activity is then used to locate the navigation
                // host that shows the authorization fragment.
                bridge.dialog.destroy();
                Activity activity = bridge.dialog.activity;
                // The host is used without a null check, so the popup's activity must have a
                // navigation host.
                NavigationHost host = PageNavigator.Companion.findHost(activity);
                AppComponent.getInstance().getNavigationController().showAuthorizationFragment(host.getRouterFragment(), null, 2008);
                return;
            }
            default:
        }
        ((AuthDialog) this.target).cancel();
    }
}
