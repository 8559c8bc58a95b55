/*
 * Holds the account provider, resource reader and app configuration that the sort screen uses. The
 * constructor only stores them, and SortViewModelFactory supplies them in this order.
 */
package hub;

import account.AccountProvider;

import androidx.lifecycle.ViewModel;

import app.core.ResourceReader;
import app.remoteconfig.AppConfiguration;

/**
 * View model of the hub's sort screen, registered in the application graph's view model map.
 */
public final class SortViewModel extends ViewModel {
    public final AccountProvider accountProvider;
    public final ResourceReader resourceReader;
    public final AppConfiguration appConfiguration;

    public SortViewModel(AccountProvider accountProvider, ResourceReader resourceReader,
            AppConfiguration appConfiguration) {
        this.accountProvider = accountProvider;
        this.resourceReader = resourceReader;
        this.appConfiguration = appConfiguration;
    }
}
