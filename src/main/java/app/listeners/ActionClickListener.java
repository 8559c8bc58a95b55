/*
 * Routes a view click to one of several screen actions, chosen by the integer given at
 * construction, so one listener class can serve many screens. The constructor stores the object
 * the action works on as an untyped target. onClick casts that target to the type the chosen
 * action expects, so a mismatched pair fails with a ClassCastException on the first click. Values
 * 0 to 5 each have their own branch, and any other value falls through to the banner handler.
 */
package app.listeners;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import analytics3.AnalyticsTracker;
import app.ralraro.TextFlowFragment;
import app.di3.AppComponent;
import app.dispatch2.BaseActivity;
import app.hub2.HubBannerAdapter;
import app.navigation.PageNavigator;
import app.publication.ui.PublicationFragment;
import app.publications.HomeMultipleRssFragment;
import app.translation.TranslationDialog;
import com.evsanor.pressreader.android.core.hotzone.ui.HotSpotFloatingButton;
import logging.Logger;
import hotspot.TranslationRepositoryProvider;
import kotlin.jvm.internal.Intrinsics;
import java.util.Objects;
import subscriptions2.MySubscriptionsFragment;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; every value outside 0 to 5 reaches the default branch.
     */
    public final int action;

    /**
     * Receiver of the action; its runtime type must match the branch that action selects.
     */
    public final Object target;

    public ActionClickListener(Object obj, int value) {
        this.action = value;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                AuthorizationFragment fragment = (AuthorizationFragment) target;
                AuthorizationFragment.Companion companion = AuthorizationFragment.Companion;
                // checkNotNullParameter throws if the target is null, before any method is called
                // on it.
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.finishWithResult(2, false);
                return;
            }
            case 1: {
                MySubscriptionsFragment fragment = (MySubscriptionsFragment) target;
                int defaultIndex = MySubscriptionsFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.getPageController().showAuthorization(fragment.getDialogRouter());
                return;
            }
            case 2: {
                HotSpotFloatingButton button = (HotSpotFloatingButton) target;
                int defaultState = HotSpotFloatingButton.DEFAULT_STATE;
                Objects.requireNonNull(button);
                Logger.Companion logger = Logger.INSTANCE;
                logger.setTag("HotSpotFloatingButton");
                logger.log("show popup");
                // PageNavigator resolves the hosting activity from the button's context, and the
                // cast assumes it is a BaseActivity. The hot-spot callback runs only when that
                // activity also implements TranslationRepositoryProvider; otherwise the click only
                // logs.
                BaseActivity appActivity = (BaseActivity) PageNavigator.findActivity(button.getContext());
                if (appActivity instanceof TranslationRepositoryProvider) {
                    ((TranslationRepositoryProvider) appActivity).onHotSpotClicked();
                }
                return;
            }
            case 3: {
                View appliedView = (View) target;
                int initialIndex = TextFlowFragment.initialIndex;
                Intrinsics.checkNotNullParameter(appliedView, "$this_apply");
                // The dialog is built on the clicked view's own context, and that context is
                // null-checked before use.
                Context context2 = appliedView.getContext();
                Intrinsics.checkNotNullExpressionValue(context2, "context");
                new TranslationDialog(context2).show();
                return;
            }
            case 4: {
                HomeMultipleRssFragment fragment = (HomeMultipleRssFragment) target;
                HomeMultipleRssFragment.Companion companion2 = HomeMultipleRssFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.getViewModel().reload();
                return;
            }
            case 5: {
                PublicationFragment fragment = (PublicationFragment) target;
                int requestCode = PublicationFragment.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // A listener set on the fragment takes over the action. Without one, the settings
                // store opens a screen with an empty Bundle and request code -1, and
                // setTargetBaseFragment points its result back at this fragment.
                PublicationFragment.Listener listener = fragment.listener;
                if (listener != null) {
                    listener.onActionClick();
                } else {
                    AppComponent.getInstance().getSettingsStore().openFragmentWithResult(fragment.getDialogRouter(), new Bundle(), -1).setTargetBaseFragment(fragment);
                }
                return;
            }
            default: {
                HubBannerAdapter adapter = (HubBannerAdapter) target;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                // The premium prompt is tracked before the listener check, so the analytics event
                // is recorded even when no banner listener is set.
                adapter.tracker.trackPremiumPrompt(AnalyticsTracker.Feature2.Books, AnalyticsTracker.PaywallAction.Proceed, AnalyticsTracker.Tab.Publications);
                HubBannerAdapter.BannerListener bannerListener = adapter.listener;
                if (bannerListener != null) {
                    // Both strings come from the clicked view's context and reach the listener in
                    // this order: the books tab-and-page URI first, then the show-more link.
                    bannerListener.onBannerClicked(view.getContext().getString(com.evsanor.magnoliabn2.android.R.string.uri_tab_and_page_books), view.getContext().getString(com.evsanor.magnoliabn2.android.R.string.hotspot_show_more_link));
                }
                return;
            }
        }
    }
}
