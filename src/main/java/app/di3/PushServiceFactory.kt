/*
 * javax.inject provider that builds a new ServiceClient on each get call. It combines the injected
 * context, app info and server environment with values read at call time: a NetworkMonitor over
 * the connectivity service, the push id, the default locale and the package name.
 */
package app.di3

import android.content.Context
import android.net.ConnectivityManager
import app.netservice.ServerEnvironment
import app.netservice.ServiceClient
import app.dispatch2.AtomicFlags
import app.util2.AppUtils
import app.appinfo.ClientState
import app.appinfo.GeneralAppInfo
import app.service2.HostResolver
import network.NetworkMonitor
import app.util.ClientStateImpl
import java.util.Locale

class PushServiceFactory(val module: ContextModule, val contextProvider: javax.inject.Provider<Context>, val appInfoProvider: javax.inject.Provider<GeneralAppInfo>, val serviceMapperProvider: javax.inject.Provider<ServerEnvironment>) : javax.inject.Provider<ServiceClient> {
    override fun get(): ServiceClient {
        val context = contextProvider.get()
        val generalAppInfo = appInfoProvider.get()
        val serviceMapper = serviceMapperProvider.get()
        // The device services implementation is picked by the shared AtomicFlags flag when the
        // client is built, so later flag changes affect only clients built afterwards.
        val deviceServices: ClientState = if (AtomicFlags.flag.get()) ClientStateImpl() else HostResolver()
        // "connectivity" is the platform's connectivity service name. The cast requires that
        // service to return a ConnectivityManager.
        val manager = context.getSystemService("connectivity") as ConnectivityManager
        val networkMonitor = NetworkMonitor(manager)
        // The push id is read from the global AppComponent at build time, so the client gets
        // whatever value is stored at that moment.
        val pushId = AppComponent.getInstance().userSettings.pushId
        val locale = Locale.getDefault()
        val packageName = context.packageName
        val clientSettings = AppUtils
        return ServiceClient(context, deviceServices, networkMonitor, serviceMapper, generalAppInfo, pushId, locale, packageName, clientSettings)
    }

}
