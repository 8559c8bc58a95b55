/*
 * Builds a new PlayerViewModel on each get call. It fetches the connection, service repository and
 * reading map helper from their providers at that moment, not at construction. The arguments are
 * passed in the order the PlayerViewModel constructor expects: connection, service manager,
 * reading map helper.
 */
package app.radio2;

import app.core.ServiceRepository;
import app.media.MediaBrowserController;
import readingmap.ReadingMapHelper;
import javax.inject.Provider;

public final class PlayerViewModelFactory implements Provider {

    @Override
    public final Object get() {
        // Nothing is cached, so every call yields a separate model with its own channels and
        // subscriptions.
        MediaBrowserController mediaBrowserController = this.connectionProvider.get();
        ServiceRepository serviceRepository = this.serviceManagerProvider.get();
        ReadingMapHelper readingMapHelper = this.readingMapHelperProvider.get();
        PlayerViewModel playerViewModel = new PlayerViewModel(
            mediaBrowserController,
            serviceRepository,
            readingMapHelper
        );
        return playerViewModel;
    }

    public final Provider<MediaBrowserController> connectionProvider;
    public final Provider<ReadingMapHelper> readingMapHelperProvider;
    public final Provider<ServiceRepository> serviceManagerProvider;

    public PlayerViewModelFactory(Provider<MediaBrowserController> connectionProvider, Provider<ServiceRepository> serviceManagerProvider, Provider<ReadingMapHelper> readingMapHelperProvider) {
        super();
        this.connectionProvider = connectionProvider;
        this.serviceManagerProvider = serviceManagerProvider;
        this.readingMapHelperProvider = readingMapHelperProvider;
    }
}
