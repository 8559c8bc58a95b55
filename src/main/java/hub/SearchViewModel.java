/*
 * Holds the in-app messages, account provider, app configuration and resource reader that the
 * search screen uses. The constructor only stores them, and SearchViewModelFactory passes them in
 * this order.
 */
package hub;

import account.AccountProvider;

import androidx.lifecycle.ViewModel;

import app.core.ResourceReader;
import app.remoteconfig.AppConfiguration;

import notifications.InAppMessages;

/**
 * View model of the hub's search screen, registered in the application graph's view model map.
 */
public final class SearchViewModel extends ViewModel {
    public final InAppMessages inAppMessages;
    public final AccountProvider accountProvider;
    public final AppConfiguration appConfiguration;
    public final ResourceReader resourceReader;

    public SearchViewModel(InAppMessages inAppMessages, AccountProvider accountProvider,
            AppConfiguration appConfiguration, ResourceReader resourceReader) {
        this.inAppMessages = inAppMessages;
        this.accountProvider = accountProvider;
        this.appConfiguration = appConfiguration;
        this.resourceReader = resourceReader;
    }
}
