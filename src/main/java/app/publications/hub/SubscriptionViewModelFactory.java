/*
 * Provider whose get builds a new PublicationViewModel from four injected providers, each resolved
 * at call time: a bundle loader, a resource reader, the app configuration and a service
 * repository.
 */
package app.publications.hub;

import app.bundles.BundleLoader;
import app.core.ResourceReader;
import app.core.ServiceRepository;
import app.remoteconfig.AppConfiguration;

public final class SubscriptionViewModelFactory implements javax.inject.Provider {
   /**
    * Supplies the BundleLoader passed first to PublicationViewModel.
    */
   public final javax.inject.Provider<BundleLoader> serviceProvider;
   public final javax.inject.Provider<ResourceReader> resourcesManagerProvider;
   public final javax.inject.Provider<AppConfiguration> appConfigurationProvider;
   /**
    * Supplies the ServiceRepository passed last.
    */
   public final javax.inject.Provider<ServiceRepository> commandProvider;

   @Override
   public final Object get() {
      BundleLoader bundleLoader = this.serviceProvider.get();
      ResourceReader resourceReader = this.resourcesManagerProvider.get();
      AppConfiguration appConfiguration = this.appConfigurationProvider.get();
      ServiceRepository serviceRepository = this.commandProvider.get();
      // The four values are resolved afresh on every call, in field order, before the view model
      // is built.
      return new PublicationViewModel(bundleLoader, resourceReader, appConfiguration, serviceRepository);
   }

   public SubscriptionViewModelFactory(javax.inject.Provider<BundleLoader> serviceProvider,
         javax.inject.Provider<ResourceReader> resourcesManagerProvider, javax.inject.Provider<AppConfiguration> appConfigurationProvider,
         javax.inject.Provider<ServiceRepository> commandProvider) {
      this.serviceProvider = serviceProvider;
      this.resourcesManagerProvider = resourcesManagerProvider;
      this.appConfigurationProvider = appConfigurationProvider;
      this.commandProvider = commandProvider;
   }

}
