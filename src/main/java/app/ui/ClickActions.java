/*
 * Serves four click targets with one listener class. kind picks the branch, and owner and argument
 * are cast to the types that branch needs, so a mismatched pair fails with ClassCastException on
 * click. Kinds 1 and 3 each flip one consent flag on the account details fragment and tick the
 * checkbox to match. They then send both flags in one update request, observe the result on the
 * main thread and keep the subscription in the fragment's disposables. Kind 2 and every other
 * value hand the router fragment to the nav bar provider's navigation object.
 */
package app.ui;

import android.view.View;

import app.fragments.NavBarProvider;
import app.service2.AccountApi;

import com.evsanor.pressreader.android.accounts.payment.view.SettingsCheckBoxView;
import com.evsanor.pressreader.android.core.RouterFragment;

/**
 * Click listener with two captured values; {@code kind} selects the handler: 1 toggles the news
 * digest consent, 2 opens the My library tab, 3 toggles the offers consent, 4 opens the More tab.
 */
public final class ClickActions implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object argument;

    public ClickActions(Object owner, Object argument, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1: {
                AccountDetailsFragment fragment = (AccountDetailsFragment) owner;
                SettingsCheckBoxView consentView = (SettingsCheckBoxView) argument;
                // The flag flips at once; ViewUpdateConsumer kind 0 flips it back when the update
                // fails.
                fragment.newsDigestConsent = !fragment.newsDigestConsent;
                // The checkbox is set from the flag rather than toggled, so it always shows the
                // value about to be sent.
                consentView.getCheckBox().setChecked(fragment.newsDigestConsent);
                // The request always carries both flags, so the offers flag goes along unchanged
                // next to the new digest value.
                fragment.disposables.add(AccountApi.updateNotificationSettings(fragment.service, fragment.offersConsent, fragment.newsDigestConsent)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new DispatchRunnable(fragment, 0), new ViewUpdateConsumer(fragment, consentView, 0)));
                return;
            }
            case 2: {
                NavBarProvider navBarProvider = (NavBarProvider) owner;
                // Kind 2 tells the navigation that the given router fragment has been shown.
                navBarProvider.navigation.onFragmentShown((RouterFragment) argument);
                return;
            }
            case 3: {
                AccountDetailsFragment fragment = (AccountDetailsFragment) owner;
                SettingsCheckBoxView consentView = (SettingsCheckBoxView) argument;
                // ActionConsumer kind 0 flips the flag back when the update fails.
                fragment.offersConsent = !fragment.offersConsent;
                consentView.getCheckBox().setChecked(fragment.offersConsent);
                // This is the same request as kind 1, except that the offers flag is the one
                // changed. Success goes to TaskRunnable kind 0 instead of DispatchRunnable.
                fragment.disposables.add(AccountApi.updateNotificationSettings(fragment.service, fragment.offersConsent, fragment.newsDigestConsent)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new TaskRunnable(fragment, 0), new ActionConsumer(fragment, consentView, 0)));
                return;
            }
            // Any kind other than 1, 2 and 3 lands here, not only 4. owner must then be a
            // NavBarProvider and argument a RouterFragment.
            default: {
                NavBarProvider navBarProvider = (NavBarProvider) owner;
                navBarProvider.navigation.openDefaultController((RouterFragment) argument);
                return;
            }
        }
    }
}
