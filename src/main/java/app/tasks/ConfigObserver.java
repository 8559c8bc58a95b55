/*
 * An Rx consumer for remote config maps: when an AppComponent exists and the map has entries, it
 * calls get on the component's bookmarkProvider; otherwise it does nothing.
 */
package app.tasks;

import app.di3.AppComponent;
import app.remoteconfig.RemoteConfigManager;

import io.reactivex.functions.Consumer;

import java.util.Map;

/**
 * Watches the remote config from the start of the app: once a config has arrived, the config
 * applier is built (it then applies this config and every later one to the app settings).
 */
public final class ConfigObserver implements Consumer<Map<String, String>> {
    public final RemoteConfigManager manager;
    public final int kind;

    public ConfigObserver(RemoteConfigManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void accept(Map<String, String> config) {
        AppComponent component = AppComponent.getInstance();
        // An empty map or a null AppComponent is skipped, and every later non-empty map makes the
        // call again.
        if (component != null && !config.isEmpty()) {
            component.bookmarkProvider.get();
        }
    }
}
