/*
 * Holds the bundle loader, resource reader, app configuration and service repository that the
 * filter screen uses. The constructor only stores them and FilterViewModelFactory supplies them,
 * so adding a dependency means changing both classes.
 */
package hub;

import androidx.lifecycle.ViewModel;

import app.bundles.BundleLoader;
import app.core.ResourceReader;
import app.core.ServiceRepository;
import app.remoteconfig.AppConfiguration;

/**
 * View model of the hub's filter screen, registered in the application graph's view model map.
 */
public final class FilterViewModel extends ViewModel {
    public final BundleLoader bundleLoader;
    public final ResourceReader resourceReader;
    public final AppConfiguration appConfiguration;
    public final ServiceRepository serviceRepository;

    public FilterViewModel(BundleLoader bundleLoader, ResourceReader resourceReader,
            AppConfiguration appConfiguration, ServiceRepository serviceRepository) {
        this.bundleLoader = bundleLoader;
        this.resourceReader = resourceReader;
        this.appConfiguration = appConfiguration;
        this.serviceRepository = serviceRepository;
    }
}
