/*
 * Holds the configuration, account, resource, messaging, push and deep link services that the
 * catalog screen works with. As an androidx ViewModel it is kept across configuration changes, so
 * these references live as long as the screen's scope.
 */
package hub;

import account.AccountProvider;

import androidx.lifecycle.ViewModel;

import app.core.ResourceReader;
import app.deeplink.DeepLinkHandler;
import app.remoteconfig.AppConfiguration;

import messaging.MessagingService;

import notifications.PushManager;

/**
 * View model of the hub's catalog screen, registered in the application graph's view model map.
 */
public final class CatalogViewModel extends ViewModel {
    public final AppConfiguration appConfiguration;
    public final AccountProvider accountProvider;
    public final ResourceReader resourceReader;
    public final MessagingService messagingService;
    public final PushManager pushManager;
    public final DeepLinkHandler deepLinkHandler;

    /**
     * Only stores its arguments; CatalogViewModelFactory builds every one of them, including a
     * fresh deep link handler for each instance.
     */
    public CatalogViewModel(AppConfiguration appConfiguration, AccountProvider accountProvider,
            ResourceReader resourceReader, MessagingService messagingService, PushManager pushManager,
            DeepLinkHandler deepLinkHandler) {
        this.appConfiguration = appConfiguration;
        this.accountProvider = accountProvider;
        this.resourceReader = resourceReader;
        this.messagingService = messagingService;
        this.pushManager = pushManager;
        this.deepLinkHandler = deepLinkHandler;
    }
}
