/*
 * Handles two click paths, chosen by kind. In kind 0, on the account details screen, a provider
 * row with an auth config that names a subscription behaviour profile fetches that profile
 * asynchronously. The result goes to ManageLinkConsumer and a failure goes to ErrorToastConsumer.
 * A config without that name shows the social account menu at once, and no config starts the
 * provider's login. Every other kind forwards a bundle choice to the price buttons' listener. The
 * asynchronous work is registered in the fragment's CompositeDisposable so it can be disposed
 * together with the fragment's other work.
 */
package app.ui;

import android.view.View;

import app.auth2.AuthConfig;
import app.auth2.LoginProvider;
import app.service2.SubscriptionApi;
import app.ui.images.BundlePriceButtons;
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;
import com.evsanor.pressreader.android.core.catalog.bundles.NewspaperBundleInfo;

import kotlin.jvm.internal.Intrinsics;

public final class BundleClickListener implements View.OnClickListener {
    public final Object argument;
    public final Object extra;
    public final int kind;
    public final Object owner;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                AccountDetailsFragment accountDetailsFragment = (AccountDetailsFragment) this.owner;
                AuthConfig authConfig = (AuthConfig) this.argument;
                LoginProvider loginProvider = (LoginProvider) this.extra;
                int i2 = AccountDetailsFragment.FLAG_NONE;
                // A null config sends the click to the login flow; otherwise the profile name
                // decides between fetching first and opening the menu directly.
                if (authConfig != null) {
                    String str = authConfig.associatedSubscriptionBehaviourProfileName;
                    if (str != null) {
                        io.reactivex.disposables.CompositeDisposable disposables = accountDetailsFragment.disposables;
                        // Results are observed on the Android main thread so both consumers can
                        // work with the clicked view.
                        io.reactivex.Single single = SubscriptionApi.fetchBehaviourProfile(str).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
                        ManageLinkConsumer manageLinkConsumer = new ManageLinkConsumer(accountDetailsFragment, view, loginProvider);
                        ErrorToastConsumer errorToastConsumer = new ErrorToastConsumer(accountDetailsFragment, view, loginProvider);
                        // The observer is built explicitly so the same object is both subscribed
                        // and added to the composite; disposing the composite then cancels the
                        // pending fetch.
                        io.reactivex.internal.observers.ConsumerSingleObserver observer = new io.reactivex.internal.observers.ConsumerSingleObserver<>(manageLinkConsumer, errorToastConsumer);
                        single.subscribe(observer);
                        disposables.add(observer);
                        return;
                    } else {
                        // With no profile to look up, the menu opens with its last two arguments
                        // null.
                        accountDetailsFragment.showSocialAccountMenu(view, loginProvider, null, null);
                        return;
                    }
                } else {
                    io.reactivex.disposables.Disposable startLogin = loginProvider.startLogin(accountDetailsFragment.getActivity(), accountDetailsFragment.service, true, null, new LoginCallback(accountDetailsFragment));
                    // startLogin may return null, and only a non-null disposable is tracked.
                    if (startLogin != null) {
                        accountDetailsFragment.disposables.add(startLogin);
                        return;
                    }
                    return;
                }
            default:
                BundlePriceButtons bundlePriceButtons = (BundlePriceButtons) this.owner;
                NewspaperBundleInfo newspaperBundleInfo = (NewspaperBundleInfo) this.argument;
                Bundle bundle = (Bundle) this.extra;
                // Kotlin's checks throw NullPointerException naming the parameter if any captured
                // value is null, before the listener is read.
                Intrinsics.checkNotNullParameter(bundlePriceButtons, "");
                Intrinsics.checkNotNullParameter(newspaperBundleInfo, "$newspaperBundleInfo");
                Intrinsics.checkNotNullParameter(bundle, "$bundle");
                BundlePriceButtons.BundleActions bundleActions = bundlePriceButtons.listener;
                // The listener is optional; with none set, the click does nothing.
                if (bundleActions != null) {
                    bundleActions.onBundleInfoSelected(newspaperBundleInfo, bundle);
                    return;
                }
                return;
        }
    }

    public BundleClickListener(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.owner = obj;
        this.argument = obj2;
        this.extra = obj3;
    }
}
