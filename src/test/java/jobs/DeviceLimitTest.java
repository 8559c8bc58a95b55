/*
 * Fills the reader's account with five registered devices through direct universal-register posts,
 * before the app starts. Signing in from the app must then offer "Manage devices" in a dialog. On
 * the device management screen, the first device is deauthorized and its confirmation accepted,
 * which must drop the list from five to four. The test then returns and retries the sign-in, which
 * must now reach the More screen with the account's name shown.
 */
package jobs;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.oem.Main;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

import start.Host;
import start.HostRunner;
import start.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The reader's account already has five devices (the stand-in's limit), so signing in on this
 * one answers 201; the device list lets the user deactivate one, and then the sign-in goes through.
 */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class DeviceLimitTest {
    @BeforeClass
    public static void server() throws Exception {
        StubServer.start(new PrintStream(new FileOutputStream(new File("target/stub-server.log"), true), true));
    }

    @Test
    public void overTheLimitADeviceIsDeactivatedAndTheSignInGoesThrough() throws Exception {
        for (int i = 1; i <= 5; i++) {
            // Each device gets its own client number, 9001 to 9005, its own device user name and
            // the client name "Tablet 1" to "Tablet 5". The reply must carry error code 0 for
            // each.
            String reply = AccountSteps.post("universal-register", "<service-name>Service</service-name><authentication>"
                    + "<user-name>reader@example.com</user-name><user-password>reader-pass</user-password><client-number>" + (9000 + i)
                    + "</client-number><device-username>tablet-" + i + "</device-username></authentication><client-name>Tablet " + i + "</client-name>");
            assertTrue(reply, reply.contains("<error-code>0</error-code>"));
        }
        Host host = new Host();
        Main main = host.launch();
        host.settle(20000);

        String screen = AccountSteps.signIn(host, "reader@example.com", "reader-pass");
        // The screen text marks open dialogs with "dialog:". The sign-in must stop at one offering
        // "Manage devices".
        assertTrue(screen, screen.contains("dialog:") && screen.contains("Manage devices"));

        screen = AccountSteps.tap(host, "Manage devices", 8000);
        assertTrue(screen, screen.contains("DeviceManagementFragment"));
        RecyclerView list = (RecyclerView) AccountSteps.view(host, "id/recycler_view");
        assertEquals(5, list.getAdapter().getItemCount());
        assertTrue(host.visibleTexts().contains("Tablet 1"));

        // The first row's deauthorize action, then the confirmation's
        list.getChildAt(0).findViewById(R.id.deauthorize).performClick();
        screen = host.settle(3000);
        // The confirmation must name the device that is about to be deauthorized.
        assertTrue(screen, screen.contains("Tablet 1"));
        screen = AccountSteps.tap(host, "Deauthorize", 10000);
        // After accepting, no dialog may remain. The same adapter must hold 4 rows, and the
        // removed device's name must be gone from the screen.
        assertFalse(screen, screen.contains("dialog:"));
        assertEquals(4, list.getAdapter().getItemCount());
        assertFalse(host.visibleTexts().toString(), host.visibleTexts().contains("Tablet 1"));
        host.screenshot(new File("target/start"), "device-limit");

        AccountSteps.back(host, "toolbar", 3000);
        // Back on the sign-in screen, the authorize button retries with the credentials already
        // entered. The More screen must replace the sign-in screen.
        screen = AccountSteps.tap(host, "id/authorization_btn_authorize", 15000);
        assertTrue(screen, screen.contains("MoreFragment") && !screen.contains("AuthorizationFragment"));
        assertTrue(host.visibleTexts().toString(), host.visibleTexts().contains("Robin Reader"));
    }
}
