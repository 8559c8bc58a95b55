package jobs;

import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.oem.Main;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

import app.core.Services;
import start.Host;
import start.HostRunner;
import start.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * J3: More, sign in with email; a wrong password shows the service's message, the right one signs
 * the reader in (universal-register) and More shows the reader's name.
 */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class J3SignInTest {
    @BeforeClass
    public static void server() throws Exception {
        StubServer.start(new PrintStream(new FileOutputStream(new File("target/stub-server.log"), true), true));
    }

    @Test
    public void theReaderSignsInWithEmailAndPassword() throws Exception {
        Host host = new Host();
        Main main = host.launch();
        host.settle(20000);

        String screen = AccountSteps.signIn(host, "reader@example.com", "not-the-password");
        assertTrue(screen, screen.contains("AuthorizationFragment") && screen.contains("dialog:User name or password not valid"));
        // Retry closes the message and leaves the form as it was
        Button retry = ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE);
        retry.performClick();
        host.settle(2000);

        AccountSteps.type(host, "authorization_password_edit", "reader-pass");
        screen = AccountSteps.tap(host, "id/authorization_btn_authorize", 15000);
        assertTrue(screen, screen.contains("MoreFragment") && !screen.contains("AuthorizationFragment") && !screen.contains("dialog:"));
        assertTrue(host.visibleTexts().toString(), host.visibleTexts().contains("Robin Reader") && host.visibleTexts().contains("Sign out"));
        Service service = Services.getDefaultService();
        assertTrue(service.isRegisteredUser());
        assertEquals("reader@example.com", service.logonName);
        host.screenshot(new File("target/start"), "J3");
    }
}
