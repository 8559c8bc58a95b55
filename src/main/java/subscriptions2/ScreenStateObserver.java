/*
 * Dispatches LiveData updates to three unrelated screens, choosing the branch from the kind number
 * fixed at construction and casting owner to the matching screen type. Kind 0 takes a result of
 * subscriptions and sets each switch of a MySubscriptionsFragment on or off. Kind 1 takes a
 * SplashState and sends Main to the sign-in, registration, destination, controller, free-trial or
 * payment screen, or shows a snackbar. Any other kind refreshes the search status and suggestions
 * of a PublicationsHubFragment. Owner and kind must agree, because a mismatch fails with
 * ClassCastException on the first update.
 */
package subscriptions2;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;

import com.google.android.material.snackbar.Snackbar;
import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.accounts.payment.view.SettingsSwitchView;
import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.oem.Main;
import com.evsanor.pressreader.android.publications.view.SearchSuggestionsView;
import com.evsanor.pressreader.android.view.LoadingStatusView;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.catalog3.SearchItem;

import app.hub3.PublicationsHubFragment;

import app.publications2.SearchSuggestionsUpdater;

import app.publications.hub.SearchViewModel;

import app.core.Result;

import app.ixnotor.model.IxnoTorSubscription;

import app.catalog7.BundleViewModel;

import app.navigation.PageNavigator;

import app.navigation.ReplaceFragmentScaleAnim;
import app.navigation.ReplaceFragmentDefaultAnim;

import analytics3.CompositeAnalyticsTracker;

import app.more.PublicationsFragment;

import app.more.FreeTrialExpiredFragment;

import app.webviewer.BaseControllerFragment;

import app.dispatch2.ActionClickListener;

import androidx.core.view.ViewKt;
import widgets.LoadingStatusHelper;

import app.ui.binding2.SearchViewBinding;

import splash.SplashState;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds kind and owner unchanged after construction, so one class serves as several observers
 * whose instances differ only in these two fields.
 */
public final class ScreenStateObserver implements Observer {
    /**
     * Selects the branch in onChanged: 0 for subscription switches, 1 for splash navigation, and
     * any other value for the search hub.
     */
    public final int kind;
    /**
     * Screen the updates act on; its runtime type must be MySubscriptionsFragment, Main or
     * PublicationsHubFragment to match kind.
     */
    public final Object owner;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // These stay null unless the created fragment has the matching type, so Main is attached
        // as listener only to a PublicationsFragment or a FreeTrialExpiredFragment.
        PublicationsFragment controllerListenerFragment = null;
        FreeTrialExpiredFragment freeTrialExpiredFragment = null;
        switch (this.kind) {
            case 0:
                MySubscriptionsFragment mySubscriptionsFragment = (MySubscriptionsFragment) this.owner;
                Result<List<IxnoTorSubscription>> result = (Result) obj;
                Intrinsics.checkNotNullParameter(mySubscriptionsFragment, "this$0");
                // A null result, or a result without data, leaves every switch in its current
                // position.
                if (result != null) {
                    List list = (List) result.getData();
                    if (list == null) {
                        return;
                    }
                    // For each switch keyed by a subscription cid, a linear scan finds the first
                    // subscription in the list with that cid, so the cost grows with switches
                    // times subscriptions.
                    for (Map.Entry<String, SettingsSwitchView> mapEntry : mySubscriptionsFragment.switchViews.entrySet()) {
                        Iterator it = list.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                // obj is reused as the scan cursor; reaching the end sets it to
                                // null, which makes the switch turn off.
                                obj = null;
                                break;
                            }
                            obj = it.next();
                            if (Intrinsics.areEqual(((IxnoTorSubscription) obj).cid, mapEntry.getKey())) {
                                break;
                            }
                        }
                        IxnoTorSubscription ixnoTorSubscription = (IxnoTorSubscription) obj;
                        // A switch is on only if its cid is in the list and the view model
                        // confirms a subscription for that cid and service; e.g. with keys A and B
                        // and a list holding only A, B is synced to false without asking the view
                        // model.
                        boolean z = false;
                        if (ixnoTorSubscription != null) {
                            BundleViewModel bundleViewModel2 = mySubscriptionsFragment.viewModel;
                            if (bundleViewModel2 == null) {
                                // viewModel is a late-initialised property: reading it before it
                                // is assigned throws UninitializedPropertyAccessException here,
                                // and the same pattern guards the other properties below.
                                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                throw null;
                            }
                            if (bundleViewModel2.hasSubscription(ixnoTorSubscription.cid, ixnoTorSubscription.serviceName)) {
                                z = true;
                            }
                        }
                        mySubscriptionsFragment.syncSwitch(mapEntry.getValue().getSwitch(), z);
                    }
                    return;
                }
                return;
            case 1:
                Main main = (Main) this.owner;
                SplashState splashState = (SplashState) obj;
                // i starts from this constant and is overwritten with a request code or -1 in the
                // branches that open a screen for a result.
                int i = Main.CLASS_MARKER;
                Intrinsics.checkNotNullParameter(main, "this$0");
                if (splashState == null) {
                    return;
                }
                // isActive marks a state as already handled: an unflagged state is flagged and
                // processed, while the same state object delivered again is turned into null and
                // dropped by the check below.
                if (splashState.isActive) {
                    splashState = null;
                } else {
                    splashState.isActive = true;
                }
                if (splashState == null) {
                    return;
                }
                if (splashState instanceof SplashState.EnabledState) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("is_user_signing_up", true);
                    bundle.putBoolean("show_skip_button", ((SplashState.EnabledState) splashState).enabled);
                    // Sign-in is shown when the config asks for sign-in first or registration is
                    // disabled; only with signInFirst false and registration enabled does the user
                    // reach registration. Both paths pass the same bundle, whose skip button
                    // follows the state's enabled flag.
                    if (main.getAppConfig().account.signInFirst || !main.getAppConfig().registration.enabled) {
                        PageNavigator pageNavigator = main.navigationController;
                        if (pageNavigator != null) {
                            pageNavigator.showAuthorizationFragment(main.getRouterFragment(), bundle, main.SIGN_IN_REQUEST_CODE);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("navigationController");
                            throw null;
                        }
                    }
                    PageNavigator pageNavigator2 = main.navigationController;
                    if (pageNavigator2 != null) {
                        pageNavigator2.showRegistration(main.getRouterFragment(), bundle, main.SIGN_IN_REQUEST_CODE);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("navigationController");
                        throw null;
                    }
                } else if (splashState instanceof SplashState.IdleState) {
                    CompositeAnalyticsTracker compositeAnalyticsTracker = main.analyticsTracker;
                    if (compositeAnalyticsTracker != null) {
                        // The pause is tracked before the authorization screen opens, here with no
                        // bundle and the login request code rather than the sign-in one.
                        compositeAnalyticsTracker.trackActivityPause(main);
                        PageNavigator pageNavigator3 = main.navigationController;
                        if (pageNavigator3 != null) {
                            pageNavigator3.showAuthorizationFragment(main.getRouterFragment(), null, main.LOGIN_REQUEST_CODE);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("navigationController");
                            throw null;
                        }
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("analyticsTracker");
                    throw null;
                } else {
                    if (splashState instanceof SplashState.NavigateState) {
                        BaseControllerFragment topFragment = main.getTopDialogFragment();
                        // With no top dialog fragment the destination request code is used; with
                        // one, -1 is passed and that dialog fragment becomes the target of the
                        // opened fragment instead.
                        if (topFragment == null) {
                            i = main.DESTINATION_REQUEST_CODE;
                        } else {
                            i = -1;
                        }
                        Bundle bundle2 = new Bundle();
                        SplashState.NavigateState navigateState = (SplashState.NavigateState) splashState;
                        // The destination string reaches the opened fragment under
                        // DESTINATION_SCREEN_KEY.
                        bundle2.putString("DESTINATION_SCREEN_KEY", navigateState.destination);
                        PageNavigator pageNavigator4 = main.navigationController;
                        if (pageNavigator4 != null) {
                            pageNavigator4.openFragmentWithResult(main.getRouterFragment(), bundle2, i).setTargetBaseFragment(topFragment);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("navigationController");
                            throw null;
                        }
                    } else if (splashState instanceof SplashState.ClosedState) {
                        BaseControllerFragment topFragment = main.getTopDialogFragment();
                        if (topFragment == null) {
                            i = main.OPEN_FRAGMENT_REQUEST_CODE;
                        } else {
                            i = -1;
                        }
                        // Closing the splash turns its user setting off before the controller
                        // fragment replaces the current screen.
                        main.getUserSettings().setSplashEnabled(false);
                        PageNavigator pageNavigator5 = main.navigationController;
                        if (pageNavigator5 != null) {
                            RouterFragment routerFragment = main.getRouterFragment();
                            Bundle bundle3 = new Bundle();
                            // The request code is stored only when no dialog fragment is on top;
                            // e.g. with a dialog on top i is -1 and the bundle stays empty.
                            if (i != -1) {
                                bundle3.putInt("requestForResult", i);
                            }
                            BaseControllerFragment fragment = pageNavigator5.fragmentFactory.createControllerFragment(bundle3);
                            if (routerFragment != null) {
                                // When the router fragment is null the new fragment is created but
                                // not shown, yet its listener and target are still set below.
                                RouterFragment.replaceFragmentWithDefaults(routerFragment, fragment, null, ReplaceFragmentScaleAnim.instance, 2, null);
                            }
                            if (fragment instanceof PublicationsFragment) {
                                controllerListenerFragment = (PublicationsFragment) fragment;
                            }
                            if (controllerListenerFragment != null) {
                                controllerListenerFragment.listener = main;
                            }
                            fragment.setTargetBaseFragment(topFragment);
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("navigationController");
                        throw null;
                    } else if (splashState instanceof SplashState.ErrorState) {
                        Snackbar snackbar = Snackbar.make(main.findViewById(R.id.main_root_view), "Onboarding reenabled", Snackbar.LENGTH_LONG);
                        snackbar.setAction("Restart", new ActionClickListener(main, 4));
                        snackbar.show();
                        return;
                    } else if (splashState instanceof SplashState.SubscriptionState) {
                        SplashState.SubscriptionState subscriptionState = (SplashState.SubscriptionState) splashState;
                        // A state that allows subscribing goes straight to Main.onSubscribe, and
                        // no screen is built here.
                        if (subscriptionState.canSubscribe) {
                            main.onSubscribe();
                            return;
                        }
                        Bundle bundle4 = new Bundle();
                        bundle4.putBoolean("IS_FREE_TRIAL_EXPIRED", subscriptionState.eligible);
                        bundle4.putLong("DAYS_LEFT_ON_FREE_TRIAL", subscriptionState.trialEndMillis);
                        BaseControllerFragment topFragment = main.getTopDialogFragment();
                        if (topFragment == null) {
                            i = main.CLOSE_REQUEST_CODE;
                        } else {
                            i = -1;
                        }
                        PageNavigator pageNavigator6 = main.navigationController;
                        if (pageNavigator6 != null) {
                            RouterFragment routerFragment = main.getRouterFragment();
                            BaseControllerFragment fragment = pageNavigator6.fragmentFactory.createFreeTrialFragment(bundle4);
                            // With no dialog on top, the close request code is written into the
                            // same bundle object that was passed to the factory; with a dialog on
                            // top i is -1 and nothing is added.
                            if (i != -1) {
                                bundle4.putInt("requestForResult", i);
                            }
                            if (routerFragment != null) {
                                RouterFragment.replaceFragmentWithDefaults(routerFragment, fragment, null, ReplaceFragmentDefaultAnim.instance, 2, null);
                            }
                            if (fragment instanceof FreeTrialExpiredFragment) {
                                freeTrialExpiredFragment = (FreeTrialExpiredFragment) fragment;
                            }
                            if (freeTrialExpiredFragment != null) {
                                // Main listens to the new screen only when the factory returned a
                                // FreeTrialExpiredFragment.
                                freeTrialExpiredFragment.listener = main;
                            }
                            fragment.setTargetBaseFragment(topFragment);
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("navigationController");
                        throw null;
                    } else if (splashState instanceof SplashState.EmptyState) {
                        PageNavigator pageNavigator7 = main.navigationController;
                        if (pageNavigator7 != null) {
                            pageNavigator7.showPaymentOptions(main.getRouterFragment(), null);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("navigationController");
                            throw null;
                        }
                    } else {
                        // Any other SplashState type is ignored.
                        return;
                    }
                }
            default:
                PublicationsHubFragment publicationsHubFragment = (PublicationsHubFragment) this.owner;
                Result<List<SearchItem>> result2 = (Result) obj;
                Intrinsics.checkNotNullParameter(publicationsHubFragment, "this$0");
                // The view is null while the fragment has no view, and then nothing is updated.
                View view = publicationsHubFragment.getView();
                SearchViewModel searchViewModel = publicationsHubFragment.viewModel;
                if (searchViewModel != null) {
                    // Categories are read from the view model's categoriesResult; a null value
                    // there, like a null view, skips the whole update.
                    Result<List<SearchItem>> categories = searchViewModel.categoriesResult.getValue();
                    if (view != null && categories != null) {
                        SearchViewModel searchViewModel2 = publicationsHubFragment.viewModel;
                        if (searchViewModel2 != null) {
                            Result<List<SearchItem>> currentCategories = searchViewModel2.categoriesResult.getValue();
                            // noTrending is true only for a Success whose list is empty; a loading
                            // or error result, or a non-empty success, goes on to the status
                            // helper. E.g. a Success with zero items shows the no-trending message
                            // and stops.
                            boolean noTrending = true;
                            if (!(currentCategories instanceof Result.Success) || !((List) ((Result.Success) currentCategories).data).isEmpty()) {
                                noTrending = false;
                            }
                            if (noTrending) {
                                String string = publicationsHubFragment.getString(R.string.search_no_trending);
                                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.search_no_trending)");
                                LoadingStatusView loadingStatusView = (LoadingStatusView) view.findViewById(R.id.search_loading_status_view);
                                // If the layout has no status view, the no-trending message is not
                                // shown and nothing else changes.
                                if (loadingStatusView != null) {
                                    int defaultTextStyle = LoadingStatusView.DEFAULT_TEXT_STYLE;
                                    loadingStatusView.showMessage(string, false);
                                    return;
                                }
                                return;
                            }
                            LoadingStatusView loadingStatusView2 = (LoadingStatusView) view.findViewById(R.id.search_loading_status_view);
                            // Any result other than an empty Success is handed to the status
                            // helper together with the status view looked up above.
                            LoadingStatusHelper.bindStatus(categories, loadingStatusView2, null);
                            List<SearchItem> data = categories.getData();
                            if (data != null) {
                                SearchSuggestionsView searchSuggestionsView = publicationsHubFragment.getBinding().suggestionsView;
                                Objects.requireNonNull(searchSuggestionsView);
                                // Suggestions are applied through doOnLayout, so they are set once
                                // the suggestions view has been laid out and its size is known, or
                                // right away if it already is.
                                ViewKt.doOnLayout(searchSuggestionsView, new SearchSuggestionsUpdater(searchSuggestionsView, data));
                                return;
                            }
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
        }
    }

    /**
     * Pairs the owner with the kind that selects its branch; neither can change later.
     */
    public ScreenStateObserver(Object obj, int i) {
        this.kind = i;
        this.owner = obj;
    }
}
