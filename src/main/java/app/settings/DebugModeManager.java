/*
 * Switches the app between server environments and turns debug mode on or off. setServerMode and
 * setDebugMode(true) run the same reset sequence. They clear the resource store's cached
 * preferences and contents and the homefeed cache, re-authorize the default service and refresh,
 * then recreate the catalog of every service. The active server is held in the static
 * ServerRequest.serverMode, while the saved choice is kept under "debug_mode.server_mode" in
 * AppPreferences, and the getters read that saved choice.
 */
package app.settings;

import app.auth.AuthorizationManager;
import app.callbacks.PreferenceUtils;
import app.catalog3.CatalogCache;
import app.core.ServiceRepository;
import app.download.ResourceStore;
import logging.Logger;
import app.logging.LogcatTree;
import app.netservice.ServerEnvironment;
import app.remoteconfig.AppPreferences;
import app.service2.HomefeedCache;
import app.service2.ServerRequest;
import app.util.ArrayUtils;

import com.evsanor.pressreader.android.core.Service;

import java.util.Iterator;
import java.util.List;

public final class DebugModeManager implements DebugModeApi {
    public final ServiceRepository serviceManager;
    public final ServerEnvironment serviceMapper;
    public final AuthorizationManager deviceAuthorizationManager;
    public final ResourceStore resourceUrlDownloader;
    public final AppPreferences userSettings;

    public DebugModeManager(AppPreferences userSettings, ServerEnvironment serviceMapper, ResourceStore resourceUrlDownloader, AuthorizationManager deviceAuthorizationManager, ServiceRepository serviceManager) {
        this.userSettings = userSettings;
        this.serviceMapper = serviceMapper;
        this.resourceUrlDownloader = resourceUrlDownloader;
        this.deviceAuthorizationManager = deviceAuthorizationManager;
        this.serviceManager = serviceManager;
    }

    @Override
    public void refreshDevices() {
        // Authorizes the default service with false as the second argument, then refreshes; both
        // reset sequences end their authorization step with the same two calls.
        this.deviceAuthorizationManager.authorize(this.serviceManager.getDefaultService(), false);
        this.deviceAuthorizationManager.refresh();
    }

    @Override
    public void setServerMode(String serverMode) {
        // The choice is persisted first, then pushed into the two in-memory holders,
        // ServerRequest.serverMode and serviceMapper.activeServer, which the shown code keeps
        // in step.
        this.userSettings.sharedPreferences.edit().putString("debug_mode.server_mode", serverMode).apply();
        ServerRequest.serverMode = serverMode;
        ServerEnvironment serverEnvironment = this.serviceMapper;
        serverEnvironment.activeServer = serverMode;
        // Caches are emptied before re-authorizing and rebuilding catalogs, so no data cached for
        // the previous server feeds into those steps.
        this.resourceUrlDownloader.cachePrefs.edit().clear().apply();
        this.resourceUrlDownloader.clear();
        HomefeedCache.clearCache();
        this.deviceAuthorizationManager.authorize(this.serviceManager.getDefaultService(), false);
        this.deviceAuthorizationManager.refresh();
        Iterator<Service> it = this.serviceManager.getAllServices().iterator();
        while (it.hasNext()) {
            // Recreates the catalog for each registered service, passing true, as setDebugMode
            // does.
            CatalogCache.getOrCreateCatalog(it.next(), true);
        }
    }

    @Override
    public void setDebugMode(boolean enabled) {
        PreferenceUtils.setBoolean(this.userSettings.sharedPreferences, "debug_mode", enabled);
        // A LogcatTree is planted on every call, whether debug mode is being turned on or off.
        Logger.INSTANCE.plant(new LogcatTree());
        if (enabled) {
            // Enabling restores the saved debug server mode into ServerRequest.serverMode but does
            // not set serviceMapper.activeServer, which only setServerMode writes.
            ServerRequest.serverMode = this.userSettings.getDebugServerMode();
            this.resourceUrlDownloader.cachePrefs.edit().clear().apply();
            this.resourceUrlDownloader.clear();
            HomefeedCache.clearCache();
            this.deviceAuthorizationManager.authorize(this.serviceManager.getDefaultService(), false);
            this.deviceAuthorizationManager.refresh();
            Iterator<Service> it = this.serviceManager.getAllServices().iterator();
            while (it.hasNext()) {
                CatalogCache.getOrCreateCatalog(it.next(), true);
            }
            return;
        }
        // Disabling only sets the static mode to "Productive"; the saved server choice, the caches
        // and serviceMapper.activeServer are left as they are.
        ServerRequest.serverMode = "Productive";
    }

    @Override
    public List<String> getServerModes() {
        // The choices are the server keys from ServerRequest, in their array order.
        return ArrayUtils.toList(ServerRequest.getServerKeys());
    }

    @Override
    public int getServerModeIndex() {
        // Gives the position of the saved debug server mode within the same key array that
        // getServerModes lists.
        return ArrayUtils.indexOf(ServerRequest.getServerKeys(), this.userSettings.getDebugServerMode());
    }

    @Override
    public String getServerMode() {
        return this.userSettings.getDebugServerMode();
    }
}
