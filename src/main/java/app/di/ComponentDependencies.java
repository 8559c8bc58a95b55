/*
 * Immutable holder of the app services that the di providers read, with one field per service and
 * each small provider class returning one field. The constructor rejects null for
 * translationRepository, serviceMapper and context only; the other fields may hold null, and the
 * shown providers reject that on get() rather than at construction.
 */
package app.di;

import analytics3.CompositeAnalyticsTracker;

import android.content.Context;

import app.auth.AuthorizationManager;

import autotranslate.AutoTranslationRepository;

import app.core.ServiceRepository;

import app.hotspot.HotspotManager;

import kotlin.jvm.internal.Intrinsics;

import app.navigation.PageNavigator;

import app.remoteconfig.AppConfiguration;
import app.remoteconfig.AppPreferences;
import app.remoteconfig.DeviceIdProvider;

import app.download.ResourceStore;

import app.netservice.ServerEnvironment;

public final class ComponentDependencies {
    public final AppPreferences repository;
    public final AppConfiguration subscriptionRepository;
    public final AutoTranslationRepository translationRepository;
    public final CompositeAnalyticsTracker analyticsTracker;
    public final HotspotManager catalogRepository;
    public final DeviceIdProvider deviceIdProvider;
    /** The same provider, under the name the purchase module reads. */
    public final DeviceIdProvider dataStore;
    public final PageNavigator eventBus;
    public final ServerEnvironment serviceMapper;
    public final ResourceStore cacheManager;
    public final AuthorizationManager preferences;
    public final ServiceRepository thumbnailRepository;
    public final Context context;

    public ComponentDependencies(AppPreferences repository, AppConfiguration subscriptionRepository,
            AutoTranslationRepository translationRepository, CompositeAnalyticsTracker analyticsTracker,
            HotspotManager catalogRepository, DeviceIdProvider deviceIdProvider, PageNavigator eventBus,
            ServerEnvironment serviceMapper, ResourceStore cacheManager, AuthorizationManager preferences,
            ServiceRepository thumbnailRepository, Context context) {
        // These checks throw before any field is assigned, and the exception names the parameter.
        Intrinsics.checkNotNullParameter(translationRepository, "translationRepository");
        Intrinsics.checkNotNullParameter(serviceMapper, "serviceMapper");
        Intrinsics.checkNotNullParameter(context, "context");
        this.repository = repository;
        this.subscriptionRepository = subscriptionRepository;
        this.translationRepository = translationRepository;
        this.analyticsTracker = analyticsTracker;
        this.catalogRepository = catalogRepository;
        this.deviceIdProvider = deviceIdProvider;
        this.dataStore = deviceIdProvider;
        this.eventBus = eventBus;
        this.serviceMapper = serviceMapper;
        this.cacheManager = cacheManager;
        this.preferences = preferences;
        this.thumbnailRepository = thumbnailRepository;
        // Kept as given; AppComponent passes this same context to the settings helpers it creates.
        this.context = context;
    }
}
