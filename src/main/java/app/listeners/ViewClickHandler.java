/*
 * Click listener that dispatches on type to act on a differently typed target. It closes the
 * authorization screen, reloads a subscriptions bundle, opens a flow fragment's overflow menu,
 * shows the font option in the newspaper navigation panel, or reports a More click on a home
 * section. Each type must be paired with a target of the matching class, or the branch's cast
 * throws ClassCastException.
 */
package app.listeners;

import android.view.View;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.flow.base.FlowFragment;
import com.evsanor.pressreader.android.newspaperview.NewspaperViewNavigationPanel;

import java.util.Objects;
import android.view.Gravity;

public final class ViewClickHandler implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ViewClickHandler(final Object target, final int type) {
        super();
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.type) {
            case 0: {
                final AuthorizationFragment fragment = (AuthorizationFragment)this.target;
                final AuthorizationFragment.Companion companion = AuthorizationFragment.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.dismiss();
                return;
            }
            case 1: {
                final subscriptions2.MySubscriptionsFragment fragment = (subscriptions2.MySubscriptionsFragment)this.target;
                final int defaultIndex = subscriptions2.MySubscriptionsFragment.DEFAULT_INDEX;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                final app.catalog7.BundleViewModel viewModel = fragment.viewModel;
                // The view model must be set before clicks can arrive; otherwise this throws an
                // uninitialized-property exception.
                if (viewModel == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                final Service service = viewModel.service;
                // Reloads only when a service is known, resetting first and then calling
                // updateService with that same service; with no service the click does nothing.
                if (service != null) {
                    viewModel.reset();
                    viewModel.updateService(service);
                }
                return;
            }
            case 2: {
                final FlowFragment fragment = (FlowFragment)this.target;
                final int defaultInt = FlowFragment.DEFAULT_INT;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                // A new popup is built on each click and stored on the fragment once shown,
                // replacing the reference to any earlier one.
                final app.popups.PopupListWindow popupList = app.popups.PopupListWindow.create(fragment.getContext());
                final menu.MenuAdapter menuAdapter = new menu.MenuAdapter(fragment.getContext(), fragment.getMenuItems());
                // 240dp wide
                popupList.setWidth((int)(240 * app.util.DeviceUtils.density));
                popupList.setDropDownGravity(Gravity.RIGHT);
                popupList.setAdapter(menuAdapter);
                popupList.setOnItemClickListener(fragment.getMenuListener());
                // Anchored to the clicked view, so the menu drops down from the button that was
                // pressed.
                popupList.anchorView = view;
                popupList.show();
                fragment.popup = popupList;
                return;
            }
            case 3: {
                final NewspaperViewNavigationPanel newspaperViewNavigationPanel = (NewspaperViewNavigationPanel)this.target;
                final int defaultInt = NewspaperViewNavigationPanel.DEFAULT_INT;
                Objects.requireNonNull(newspaperViewNavigationPanel);
                newspaperViewNavigationPanel.showOption(events.ReadingOptionsEvent.Option.Font);
                return;
            }
            // Every type other than 0 to 3 lands here, so the target must then be a
            // HomeSectionFragment.
            default: {
                final home.HomeSectionFragment fragment = (home.HomeSectionFragment)this.target;
                final home.HomeSectionFragment.Companion companion = home.HomeSectionFragment.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.onMoreClicked();
                return;
            }
        }
    }
}
