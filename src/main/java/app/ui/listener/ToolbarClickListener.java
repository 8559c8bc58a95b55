/*
 * A single click handler whose kind value, fixed at construction, picks one of four toolbar
 * actions. Kind 0 presses back on a FlowFragment's activity. Kind 1 posts the More action from a
 * newspaper navigation panel. Kind 2 goes back through a collection screen's router. Any other
 * kind puts the publications hub into a loading state and waits for callback events from the event
 * bus. target must have the type that the chosen branch casts to.
 */
package app.ui.listener;

import android.view.View;

import app.auth.ActionDispatcher;
import app.hub.HubAction;
import app.hub.PublicationsHubViewModel;
import app.publications.ArticleListFragment;
import app.webviewer.BaseControllerFragment;

import app.bus.EventBus;

import collections.CollectionFragment;

import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.flow.base.FlowFragment;
import com.evsanor.pressreader.android.newspaperview.NewspaperViewNavigationPanel;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

import viewer.ViewerEvent;
import events.CallbackEvent;

public final class ToolbarClickListener implements View.OnClickListener {
    /**
     * 0 to 2 select their own branch; any other value takes the hub reload branch.
     */
    public final int kind;
    public final Object target;

    public ToolbarClickListener(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter((FlowFragment) obj, "this$0");
                ((FlowFragment) obj).requireActivity().onBackPressed();
                return;
            case 1:
                NewspaperViewNavigationPanel newspaperViewNavigationPanel = (NewspaperViewNavigationPanel) obj;
                Objects.requireNonNull(newspaperViewNavigationPanel);
                newspaperViewNavigationPanel.postActionEvent(ViewerEvent.ViewerAction.More);
                return;
            case 2:
                CollectionFragment.Companion companion = CollectionFragment.Companion;
                Intrinsics.checkNotNullParameter((CollectionFragment) obj, "this$0");
                // getRouterFragment may return null, and then the click does nothing.
                RouterFragment routerFragment = ((BaseControllerFragment) ((CollectionFragment) obj)).getRouterFragment();
                if (routerFragment != null) {
                    routerFragment.handleBack();
                    return;
                }
                return;
            default:
                ArticleListFragment.Companion companion2 = ArticleListFragment.Companion;
                Intrinsics.checkNotNullParameter((ArticleListFragment) obj, "this$0");
                PublicationsHubViewModel viewModel = ((ArticleListFragment) obj).getViewModel();
                // The UI sees Loading before the state is marked Opened and before the listener is
                // replaced.
                viewModel.actionEvents.setValue(new HubAction.Loading());
                viewModel.state = PublicationsHubViewModel.LoadState.Opened;
                // Clearing the earlier subscriptions first means repeated clicks never leave more
                // than one bus listener active.
                viewModel.disposables.clear();
                // Each CallbackEvent is delayed by one second and subscribed on the IO scheduler.
                // It is then delivered on the Android main thread to an ActionDispatcher built
                // with the view model and kind 4.
                viewModel.disposables.add(EventBus.defaultBus.listen(CallbackEvent.class).delay(1L, TimeUnit.SECONDS).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ActionDispatcher(viewModel, 4)));
                return;
        }
    }
}
