/*
 * Checks email sign-in from More, run twice through AccountSteps.signIn. With a wrong password the
 * authorization screen must stay, showing the service's error dialog, whose positive button closes
 * it. Backing out and opening the catalogue must still show three thumbnails. With the right
 * password the app must land on More with the reader's name and Sign out. The default Service must
 * then be registered under the given logon name, and the catalogue must again show three
 * thumbnails.
 */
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
 * More, sign in with email; a wrong password shows the service's message (and the device is
 * activated again, so the catalogue still loads), the right one signs the reader in
 * (universal-register), More shows the reader's name and the catalogue its titles.
 */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class SignInTest {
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
        // The screen text marks dialog content with a dialog: prefix, so this one check requires
        // both the form and the error message to be showing.
        assertTrue(screen, screen.contains("AuthorizationFragment") && screen.contains("dialog:User name or password not valid"));
        // Retry closes the message and leaves the form as it was
        Button retry = ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE);
        retry.performClick();
        host.settle(2000);
        // The form must still be on screen after Retry, so the failed attempt has not moved away
        // from the authorization screen.
        assertTrue(host.screen(), host.screen().contains("AuthorizationFragment"));

        // Closed after the failure, the catalogue still shows its titles: the device is activated again
        AccountSteps.tap(host, "id/dialog_back", 3000);
        screen = AccountSteps.tap(host, "id/tab_local_store", 15000);
        assertTrue(screen, screen.contains("PublicationsFragment") && !screen.contains("AuthorizationFragment"));
        // Browsing.shown counts the views whose class is named ThumbnailView. Three of them show
        // the catalogue still loads after the failed sign-in.
        assertEquals(host.visibleTexts().toString(), 3, Browsing.shown(main, "ThumbnailView").size());

        screen = AccountSteps.signIn(host, "reader@example.com", "reader-pass");
        // No text with the dialog: prefix may remain, so an error dialog left over from the first
        // attempt would fail this check.
        assertTrue(screen, screen.contains("MoreFragment") && !screen.contains("AuthorizationFragment") && !screen.contains("dialog:"));
        assertTrue(host.visibleTexts().toString(), host.visibleTexts().contains("Robin Reader") && host.visibleTexts().contains("Sign out"));
        Service service = Services.getDefaultService();
        // The signed-in state is read straight from the default Service, apart from what the
        // screen shows.
        assertTrue(service.isRegisteredUser());
        assertEquals("reader@example.com", service.logonName);
        host.screenshot(new File("target/start"), "sign-in");

        // and loads them for the reader now signed in
        screen = AccountSteps.tap(host, "id/tab_local_store", 15000);
        assertTrue(screen, screen.contains("PublicationsFragment"));
        assertEquals(host.visibleTexts().toString(), 3, Browsing.shown(main, "ThumbnailView").size());
        host.screenshot(new File("target/start"), "sign-in-catalogue");
    }
}
