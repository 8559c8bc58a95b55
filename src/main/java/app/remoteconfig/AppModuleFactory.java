/*
 * Builds one of three objects on each get(), chosen by kind: 0 makes a new RemoteConfigManager
 * from a context provider and a service repository provider, 1 makes a new AboutViewModel from
 * device-id and configuration providers, and any other value returns the single ServerEnvironment.
 * That environment is created on first request from the server_path string resource and the shared
 * preferences named after the configuration database, then kept in a static field and reused. The
 * two-argument constructor fixes kind 2, while create() fixes kind 0.
 */
package app.remoteconfig;

import android.content.Context;
import android.content.SharedPreferences;

import com.evsanor.magnoliabn2.android.R;

import java.util.Objects;

import app.about.AboutViewModel;

import app.core.ServiceRepository;

import app.di3.ContextModule;

import app.netservice.ServerEnvironment;

import kotlin.jvm.internal.Intrinsics;

public final class AppModuleFactory implements javax.inject.Provider {
    /**
     * Selects the branch of get(); every value other than 0 and 1 falls to the ServerEnvironment
     * branch.
     */
    public final int kind;
    public final javax.inject.Provider provider;
    /**
     * Holds a second Provider for kinds 0 and 1 but the ContextModule for kind 2, so it must match
     * the cast that its kind's branch applies.
     */
    public final Object factoryArgument;

    public AppModuleFactory(javax.inject.Provider provider, javax.inject.Provider factoryArgument, int kind) {
        this.kind = kind;
        this.provider = provider;
        this.factoryArgument = factoryArgument;
    }

    /**
     * Fixes kind 2: factoryArgument becomes the module and provider becomes the Context source.
     */
    public AppModuleFactory(ContextModule module, javax.inject.Provider contextProvider) {
        this.kind = 2;
        this.factoryArgument = module;
        this.provider = contextProvider;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0: {
                Context context = (Context) provider.get();
                ServiceRepository serviceRepository = (ServiceRepository) ((javax.inject.Provider) factoryArgument).get();
                return new RemoteConfigManager(context, serviceRepository);
            }
            case 1: {
                DeviceIdProvider deviceIdProvider = (DeviceIdProvider) provider.get();
                AppConfiguration appConfiguration = (AppConfiguration) ((javax.inject.Provider) factoryArgument).get();
                return new AboutViewModel(deviceIdProvider, appConfiguration);
            }
            default: {
                ContextModule module = (ContextModule) factoryArgument;
                Context context = (Context) provider.get();
                Objects.requireNonNull(module);
                Intrinsics.checkNotNullParameter(context, "context");
                ServerEnvironment.Holder companion = ServerEnvironment.defaultsHolder;
                // The string and the preferences are looked up on every call, though they are used
                // only when no instance exists yet.
                String string = context.getString(R.string.server_path);
                Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.server_path)");
                SharedPreferences sharedPreferences = context.getSharedPreferences(AppConfiguration.Database.getDatabaseName(), 0);
                Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere\u2026guration.databaseName, 0)");
                ServerEnvironment environment;
                // Lazily creates the shared instance.
                synchronized (companion) {
                    // Reading and setting the instance while holding the holder's lock makes the
                    // null check and the assignment one step for threads using that lock, so
                    // concurrent first calls build a single instance.
                    environment = ServerEnvironment.instance;
                    if (environment == null) {
                        environment = new ServerEnvironment(string, sharedPreferences);
                        ServerEnvironment.instance = environment;
                    }
                }
                return environment;
            }
        }
    }

    /**
     * Produces a kind 0 factory: provider supplies the Context and provider2 the
     * ServiceRepository.
     */
    public static AppModuleFactory create(javax.inject.Provider provider, javax.inject.Provider provider2) {
        return new AppModuleFactory(provider, provider2, 0);
    }
}
