/*
 * Makes binding to the app's own services behave as on a device. The install method lists every
 * service the manifest declares, plus those that answer the media browser action. For each one it
 * registers a proxy binder with Robolectric's shadow application. The proxy creates the real
 * service on the first binder call and then forwards every call to the binder that the service's
 * onBind returned. Host.launch calls install before it builds Main, so binds made during startup
 * already find their binders.
 */
package start;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.IBinder;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

/**
 * The host's part of binding a service, as a device does it: a bindService to a service of the
 * manifest creates that service on connection and hands the client what its onBind returns.
 * (Robolectric alone connects a client to a null binder.)
 */
public final class BoundServices {
    private BoundServices() {
    }

    public static void install(Application app) {
        PackageInfo info;
        try {
            // GET_SERVICES is what fills info.services; without the flag the array is left null.
            info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // A manifest with no services leaves the array null, and the early return skips the media
        // browser pass below as well.
        if (info.services == null) {
            return;
        }
        for (ServiceInfo service : info.services) {
            ComponentName name = new ComponentName(service.packageName, service.name);
            Intent intent = new Intent().setComponent(name);
            // The key intent carries only the component, so a client's bind intent must match it
            // before the proxy is handed out.
            Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, name, binder(app, intent));
        }
        // A media browser (MediaBrowserCompat) binds its service by the service's action, and the
        // service answers only that intent.
        Intent browse = new Intent(MEDIA_BROWSER_SERVICE).setPackage(app.getPackageName());
        for (ResolveInfo resolved : app.getPackageManager().queryIntentServices(browse, 0)) {
            ComponentName name = new ComponentName(resolved.serviceInfo.packageName, resolved.serviceInfo.name);
            // This intent carries the action as well as the component, matching how the media
            // browser binds.
            Intent intent = new Intent(MEDIA_BROWSER_SERVICE).setComponent(name);
            Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, name, binder(app, intent));
        }
    }

    private static final String MEDIA_BROWSER_SERVICE = "android.media.browse.MediaBrowserService";

    /** A binder that creates the service the first time a client uses it, then stands for its onBind binder. */
    private static IBinder binder(Application app, Intent intent) {
        // A one-element array holding the onBind result, shared by every call through this proxy.
        // It stays null until the first call that is not an Object method creates the service.
        IBinder[] bound = new IBinder[1];
        return (IBinder) Proxy.newProxyInstance(IBinder.class.getClassLoader(), new Class<?>[] {IBinder.class}, (proxy, method, args) -> {
            // The proxy answers equals, hashCode and toString itself, so putting the binder in a
            // map or logging it never creates the service.
            if (method.getDeclaringClass() == Object.class) {
                switch (method.getName()) {
                    case "equals": return proxy == args[0];
                    case "hashCode": return System.identityHashCode(proxy);
                    default: return "binder of " + intent.getComponent().getShortClassName();
                }
            }
            // The lock makes concurrent first calls create the service only once. Later calls find
            // bound[0] set and skip creation.
            synchronized (bound) {
                if (bound[0] == null) {
                    @SuppressWarnings("unchecked")
                    Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName(), true, app.getClassLoader());
                    // create() runs the service's onCreate with the bind intent before onBind is
                    // asked for a binder.
                    Service service = Robolectric.buildService(type, intent).create().get();
                    bound[0] = service.onBind(intent);
                }
            }
            if (bound[0] == null) {
                throw new IllegalStateException(intent.getComponent() + " is not bindable");
            }
            try {
                return method.invoke(bound[0], args);
            } catch (InvocationTargetException e) {
                // Unwraps the reflective wrapper, so the caller sees the exception that the real
                // binder threw, such as a RemoteException.
                throw e.getCause();
            }
        });
    }
}
