/*
 * A shadow of MediaSessionManager that runs Robolectric's own constructor and then points the
 * manager's mService field at the binder registered under the media session service name. Sessions
 * the app creates therefore come from MediaSessions.Manager.
 */
package start;

import android.content.Context;
import android.media.session.ISessionManager;
import android.media.session.MediaSessionManager;
import android.os.ServiceManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaSessionManager;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's media session manager creates sessions in the host's session service
 * (MediaSessions), as a device's does in its system server.
 */
@Implements(MediaSessionManager.class)
public class ShadowSessionManager extends ShadowMediaSessionManager {
    @RealObject
    private MediaSessionManager manager;

    @Implementation
    @Override
    protected void __constructor__(Context context) {
        super.__constructor__(context);
        // asInterface returns the registered Manager through its local interface. The real
        // manager's calls that go through mService, such as createSession, then reach it directly.
        ReflectionHelpers.setField(manager, "mService",
                ISessionManager.Stub.asInterface(ServiceManager.getService(Context.MEDIA_SESSION_SERVICE)));
    }
}
