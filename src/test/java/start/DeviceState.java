/*
 * A Robolectric lifecycle plugin that prepares each test's application state: external storage
 * reports mounted, the media session service is registered and streamed players learn their
 * sources. defaultProcess is a separate step that Host.launch calls before building Main.
 */
package start;

import android.app.Application;
import android.os.Environment;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The host as a device: its shared external storage is mounted when the app starts, its media
 * session service joins sessions to controllers and its media player reads streams; the app runs
 * in its default process, named by its package as a device names it.
 */
public class DeviceState implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MediaSessions.install();
        ShadowStreamPlayer.install();
    }

    /** The process the app runs in is its default one (WorkManager schedules work only there). */
    public static void defaultProcess(Application app) {
        // Only a missing name is filled in, so a process name that is already set is kept.
        if (app.getApplicationInfo().processName == null) {
            app.getApplicationInfo().processName = app.getPackageName();
        }
    }
}
