package start;

import android.media.session.MediaController;

import org.robolectric.annotation.Implements;

/**
 * The host's media controller is the platform's own: it talks to its session through the host's
 * session service (MediaSessions), as on a device, where Robolectric's stand-in keeps its state
 * and callbacks to itself.
 */
@Implements(MediaController.class)
public class ShadowSessionController {
}
