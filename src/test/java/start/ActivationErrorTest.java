/*
 * Starts the app with no active network and no stub server, so activation fails and shows its
 * connection error dialog. The test then restores the saved network, broadcasts the change, starts
 * the stub server and presses the dialog's Retry. Success shows as no dialog on screen, a default
 * service holding a token, and the hub's publications screen. The server is started only after the
 * failure has been seen, so the first attempt cannot reach it.
 */
package start;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.oem.Main;

import app.core.Services;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Activation's error path at the start: the service can't be reached, so activation shows its error with a retry. */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class ActivationErrorTest {
    /**
     * Offline, with the stand-in not yet listening, activation ends on its error dialog; its retry,
     * once online, activates the device and reaches the hub.
     */
    @Test
    public void offlineActivationShowsRetryThatActivatesOnceOnline() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is saved so it can be put back after the offline start.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network the device reports itself offline.
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
        Host host = new Host();
        Main main = host.launch();
        String screen = host.settle(10000);
        // The screen must show a dialog carrying the app's connection-error text.
        assertTrue(screen, screen.contains("dialog:") && screen.contains(main.getString(R.string.error_connection)));

        Shadows.shadowOf(connectivity).setActiveNetworkInfo(online);
        // Tells the app the network is back before Retry is pressed.
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        host.settle(3000);
        // Started only now, appending to the same log file the other classes use.
        StubServer.start(new PrintStream(new FileOutputStream(new File("target/stub-server.log"), true), true));
        Button retry = ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE);
        // The positive button must be labelled with the app's retry string.
        assertEquals(main.getString(R.string.btn_retry), retry.getText().toString());
        retry.performClick();
        screen = host.settle(20000);
        assertTrue(screen, !screen.contains("dialog:"));
        Service service = Services.getDefaultService();
        // A token on the default service shows that activation completed on retry.
        assertTrue(service != null && service.token != null);
        // Waits up to 20 s for the hub's issue date text, with the screen description as the
        // failure message.
        assertTrue(host.screen(), host.showsText("June 2024", 20000));
        screen = host.settle(5000);
        host.screenshot(new File("target/start"), "activation-retry");
        // The hub must show its publications list, nested as the description writes it.
        assertTrue(screen, screen.contains("LocalStoreHubFragment > PublicationsFragment"));
        // The date text must appear on exactly three visible views.
        assertEquals(3, host.visibleTexts().stream().filter("June 2024"::equals).count());
    }
}
