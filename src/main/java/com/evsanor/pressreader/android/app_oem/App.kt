/*
 * Sets up process-wide services when the application process starts. onCreate makes sure the
 * AppGraph singleton exists and reads the settings from AppComponent's config. For each non-empty
 * key or enabled flag, it initialises the matching SDK and registers a tracker on
 * component.tracker. The same pass also prepares the page SDK cache, creates the shared client
 * singletons once and subscribes to a messaging topic. onConfigurationChanged reapplies the
 * settings and the locale after every device configuration change. The private extension
 * properties at the end map AppComponent members to the names used here.
 */
package com.evsanor.pressreader.android.app_oem

import android.app.Application
import android.content.res.Configuration
import app.network.ApiClient
import app.di6.AppGraph
import com.appboy.AppboyLifecycleCallbackListener
import com.appboy.ui.AppboyNavigator
import com.comscore.Analytics
import com.comscore.PublisherConfiguration
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import com.evsanor.pressreader.android.app_oem.analytics.kym.KymAnalyticsDataService
import app.util.DeviceUtils
import common.InAppNavigator
import common.PageTechnology
import images.ImageBaseUrl
import app.di3.AppComponent
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import analytics.AnalyticsConfigRepository
import analytics.KymAnalyticsTracker
import app.analytics.config.ServiceConfigLoader
import logging.Logger
import app.ads.RemoteConfigService as ServiceApiProvider
import app.model.ConfigHolder
import compass.core.CompassComponents
import pagesdk.PageSdk
import splash.SplashOptions
import storage.DatabaseHelper
import trackerclient.TrackerClient
import trackerclient.TrackerConfig
import app.analytics.AnalyticsListener
import app.analytics.ReadingTracker as AnalyticsTracker
import app.analytics.BrazeEventTracker
import app.analytics.CompassTracker
import app.analytics.AnalyticsTracker2 as ComscoreTracker
import app.analytics.FirebaseAnalyticsTracker
import app.analytics.CompassTracker as PageSdkTracker
import tracking.TrackingSetup

class App : Application() {
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reached again whenever the device configuration changes, so the config is reloaded and
        // the app locale is updated from the new configuration.
        val config = AppComponent.getInstance().config
        config.applySettings()
        DeviceUtils.updateLocale(newConfig.locale)
    }

    override fun onCreate() {
        super.onCreate()
        val splashOptions = SplashOptions()

        // The graph is created only when none exists yet, so a repeated onCreate in the same
        // process keeps the existing instance; this happens before AppComponent.getInstance() is
        // first called below.
        if (AppGraph.instance == null) {
            AppGraph.instance = AppGraph(this, splashOptions)
        }

        val component = AppComponent.getInstance()
        val config = component.config
        // An empty appboyKey turns Appboy off completely, because the lifecycle listener, the
        // navigator and the BrazeEventTracker further down all depend on this one flag.
        val isAppboyEnabled = config.settings.appboyKey.isNotEmpty()
        if (isAppboyEnabled) {
            registerActivityLifecycleCallbacks(AppboyLifecycleCallbackListener(true, true))
            AppboyNavigator.setAppboyNavigator(InAppNavigator())
        }
        // A non-empty pageTechnology value becomes the PageSdk license key, while the technology
        // number itself is always set to 11.
        config.settings.pageTechnology.let {
            if (it.isNotEmpty()) {
                // require throws IllegalArgumentException, and so stops start-up, when
                // PageTechnology.SUPPORTED does not contain 11.
                require(PageTechnology.SUPPORTED.contains(11)) { "Page technology value should be greater than 100" }
                CompassComponents.appContext = applicationContext
                // PageSdk is configured only once per process; if it is already initialised, the
                // license and cache steps are skipped, but the tracker is still added.
                if (!PageSdk.isInitialized()) {
                    PageSdk.config.licenseKey = it
                    PageSdk.config.technology = 11
                    val sdkConfig = PageSdk.config
                    val cacheInfo = sdkConfig.createCacheInfo()
                    val store = sdkConfig.store
                    // Compare the stored cache version with the current one
                    val storedVersion = runBlocking { store.readVersion() }
                    // The cache is cleared only when a version was stored and the current one is
                    // strictly greater: stored 3 and current 4 clears version 3, while no stored
                    // version or equal versions keep it. The clear runs on store.scope and may
                    // still be running after cacheInfo is set.
                    if (storedVersion != null && cacheInfo.version > storedVersion) {
                        store.scope.launch { store.clear(storedVersion) }
                    }
                    sdkConfig.cacheInfo = cacheInfo
                }
                component.tracker.addTracker(PageSdkTracker(component.serviceManager, config))
            }
        }
        // Inside apply, addTracker refers to component.tracker, and the trackers are registered in
        // the order written below.
        component.tracker.apply {
            if (config.settings.analyticsListenerEnabled) {
                // Create the shared API client only once
                synchronized(ApiClient.Companion) {
                    if (ApiClient.instance == null) {
                        ApiClient.instance = ApiClient(component.context)
                    }
                }
                addTracker(
                    AnalyticsListener(
                        component.context,
                        component.generalInfo,
                        component.serviceManager
                    )
                )
            }

            config.settings.comscoreId.also {
                if (it.isNotEmpty()) {
                    // The publisher ID and validation mode are set on the configuration before
                    // Analytics.start, so they are in place when Comscore starts.
                    Analytics.getConfiguration().addClient(PublisherConfiguration.Builder().publisherId(it).build())
                    Analytics.getConfiguration().enableImplementationValidationMode()
                    Analytics.start(applicationContext)
                    addTracker(ComscoreTracker())
                }
            }

            // A non-empty pendoKey turns TrackerClient on; appName and TrackingSetup.prepare() are
            // set before the client is created.
            if (config.settings.pendoKey.isNotEmpty()) {
                TrackerConfig.appName = "pressreader"
                TrackingSetup.prepare()
                // The class object is the lock for the create-once check, so concurrent callers
                // synchronising on it end up with one instance.
                synchronized(TrackerClient::class.java) {
                    if (TrackerClient.instance == null) {
                        TrackerClient.instance = TrackerClient(component.context, config.settings.pendoKey)
                    }
                }
                // Account and site are set on the shared client before start(), and the session
                // and screen flags are set after auto-tracking is enabled.
                TrackerClient.getClient().setAccount(config.settings.pendoSetting)
                TrackerClient.getClient().site = config.settings.pendoSetting2
                TrackerClient.getClient().start()
                TrackerClient.getClient().enableAutoTracking()
                TrackerClient.getClient().trackSessions = true
                TrackerClient.getClient().trackScreens = true
                // PageSdkTracker is an alias of CompassTracker, so it is added here only when
                // pageTechnology is empty. This keeps the same tracker class from being registered
                // twice.
                if (config.settings.pageTechnology.isEmpty()) addTracker(
                    CompassTracker(
                        component.serviceManager,
                        config
                    )
                )
            }

            // The Firebase tracker and ReadingTracker (imported as AnalyticsTracker) are added
            // whatever the settings are.
            addTracker(FirebaseAnalyticsTracker(FirebaseAnalytics.getInstance(this@App), config))
            addTracker(AnalyticsTracker(component.context, config, component.hotzoneController, component.serviceManager))

            // This block is controlled by ldFlags rather than settings. Building
            // KymAnalyticsDataService registers its connectivity callback, so stored offline
            // payloads start being resent from here on.
            if (config.ldFlags.analyticsEnabled) {
                val analyticsConfigRepository = AnalyticsConfigRepository(
                    this@App, ServiceApiProvider(component.serviceManager),
                    config
                )
                val kymAnalyticsDataService = KymAnalyticsDataService(
                    analyticsConfigRepository,
                    component.generalInfo,
                    component.serviceManager,
                    DatabaseHelper(ConfigHolder(component.databaseHelper))
                )
                addTracker(
                    KymAnalyticsTracker(
                        analyticsConfigRepository,
                        kymAnalyticsDataService
                    )
                )
            }

            if (isAppboyEnabled) {
                addTracker(
                    BrazeEventTracker(
                        component.context,
                        component.serviceManager,
                        component.hotzoneController,
                        ServiceConfigLoader(component.clientConfigRepository),
                        config)
                )
            }
        }

        config.settings.topic.also {
            if (it.isNotEmpty()) {
                // A failed topic subscription is only logged, so start-up continues.
                try {
                    FirebaseMessaging.getInstance().subscribeToTopic(it)
                } catch (e: Exception) {
                    Logger.d(e)
                }
            }
        }
        // Image base URL setup runs last, after every tracker has been registered.
        ImageBaseUrl.setup()

    }
}

/**
 * Each getter reads the AppComponent member again on every access, so values are not cached here.
 */
private val AppComponent.context get() = appContext
private val AppComponent.serviceManager get() = search
private val AppComponent.generalInfo get() = appState
private val AppComponent.hotzoneController get() = service
private val AppComponent.clientConfigRepository get() = bookmarks
private val AppComponent.databaseHelper get() = downloadManager
