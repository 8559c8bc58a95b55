/*
 * Checks that system broadcasts for loss of connectivity and for a storage unmount reach the app's
 * registered receivers. The test subscribes to three observers: NetworkUtils' connection subject,
 * the event bus's NetworkStateEvent stream and a FileStorage listener. It then sets the system
 * state with Robolectric shadows, sends both broadcasts, drains the main looper and asserts that
 * each observer saw the change.
 */
package app.core;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import app.bus.EventBus;
import app.events.NetworkStateEvent;
import start.HostRunner;
import start.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The connectivity and storage receivers the app registers at start, fed the system's broadcasts. */
@RunWith(HostRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class ReminderReceiverTest {
    @BeforeClass
    public static void server() throws Exception {
        // Starts the stub server shared by this class, appending to the common log and flushing
        // each write.
        StubServer.start(new PrintStream(new FileOutputStream(new File("target/stub-server.log"), true), true));
    }

    @Test
    public void connectivityAndStorageChangesReachTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        List<Boolean> online = new ArrayList<>();
        List<Boolean> posted = new ArrayList<>();
        // The check below accepts any number of values from this subject, as long as there is at
        // least one and none is true.
        NetworkUtils.connectionStateSubject.subscribe(online::add);
        EventBus.INSTANCE.listen(NetworkStateEvent.class).subscribe(event -> posted.add(event.connected));
        // One-element array so the lambda can increment a captured counter.
        int[] storageChanges = new int[1];
        // The returned handle is kept so the listener can be removed at the end; otherwise it
        // would stay registered with FileStorage.
        FileStorage.StorageListener listener = FileStorage.addStorageListener(() -> storageChanges[0]++);

        // the network goes away
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The state is set before the broadcast, so the app finds a disconnected WiFi network when
        // it handles it.
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        // the shared storage is unmounted
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        // The intent's data URI is the external storage directory.
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_UNMOUNTED, Uri.fromFile(Environment.getExternalStorageDirectory())));
        // Both broadcasts are handled on the main looper; idling it runs the receivers before the
        // assertions read anything.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertTrue(online.toString(), !online.isEmpty() && !online.contains(true));
        // Exactly one event is posted on the bus, carrying false.
        assertEquals(List.of(false), posted);
        assertFalse(FileStorage.externalWritable);
        assertTrue(storageChanges[0] > 0);
        FileStorage.removeStorageListener(listener);
    }
}
