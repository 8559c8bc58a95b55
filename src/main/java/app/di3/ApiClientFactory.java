/*
 * Every get builds a new SettingsHolder over the issue repository read from the AppComponent
 * singleton at that moment. The component must therefore exist before the first call.
 */
package app.di3;

import app.config.SettingsHolder;
import app.util.ApiModule;

/**
 * Builds the API client settings of the application component over the app graph's issue
 * repository; kind 1 is the only kind the component asks for.
 */
public final class ApiClientFactory implements javax.inject.Provider<SettingsHolder> {
    public final ApiModule module;
    public final int kind;

    public ApiClientFactory(ApiModule module, int kind) {
        this.module = module;
        this.kind = kind;
    }

    @Override
    public final SettingsHolder get() {
        return new SettingsHolder(AppComponent.getInstance().getIssueRepository());
    }
}
