/*
 * Each get reads the AppComponent singleton at call time and passes its bookmarks, service manager
 * and generalInfo to a new StartupViewModel. Nothing is cached, so every call returns a distinct
 * view model.
 */
package launch;

import android.content.Context;

import app.di3.AppComponent;
import app.signin2.StartupViewModel;

import data.DataModule;

import javax.inject.Provider;

/**
 * Builds a new StartupViewModel on each get, from the client config, service and device info of
 * the app graph.
 */
public final class StartupViewModelProvider implements Provider<StartupViewModel> {
    public final DataModule module;
    public final Provider<Context> contextProvider;

    public StartupViewModelProvider(DataModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public final StartupViewModel get() {
        AppComponent component = AppComponent.getInstance();
        return new StartupViewModel(component.getBookmarks(), component.getServiceManager(), component.generalInfo);
    }
}
