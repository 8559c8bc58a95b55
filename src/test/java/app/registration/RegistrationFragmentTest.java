/*
 * Goes from the More tab through the email sign-in choice to the registration form, using
 * AccountSteps on a launched app backed by the stub server. It first submits an address without an
 * at sign and checks the field's error and the absence of any dialog. It then fixes only that
 * field and submits again, expecting the creation dialog, the new name on screen, and the default
 * service holding a registered user.
 */
package app.registration;

import android.widget.EditText;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.oem.Main;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

import app.core.Services;
import jobs.AccountSteps;
import start.Host;
import start.HostRunner;
import start.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Registration from the sign-in screen: an address that is no email is refused by the form;
 * a new account is made (sign-up), this device is signed in to it (universal-register)
 * and More shows its name.
 */
@RunWith(HostRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class RegistrationFragmentTest {
    @BeforeClass
    public static void server() throws Exception {
        // Starts the stub server for this class, appending to the shared log.
        StubServer.start(new PrintStream(new FileOutputStream(new File("target/stub-server.log"), true), true));
    }

    @Test
    public void aNewReaderRegistersAndIsSignedIn() throws Exception {
        Host host = new Host();
        Main main = host.launch();
        host.settle(20000);
        AccountSteps.tap(host, "id/tab_more", 3000);
        AccountSteps.tap(host, "id/sign_in_button", 3000);
        // Chooses email among the "Continue with" sign-in options.
        AccountSteps.tap(host, "Continue with Sign in with email", 1500);
        String screen = AccountSteps.tap(host, "id/authorization_btn_signup", 5000);
        assertTrue(screen, screen.contains("RegistrationFragment"));

        AccountSteps.type(host, "user_first_name", "Sam");
        AccountSteps.type(host, "user_last_name", "Newman");
        // No at sign, so the form's own check must refuse this before anything is sent.
        AccountSteps.type(host, "user_email", "sam.example.com");
        AccountSteps.type(host, "user_pwd", "sam-pass-1");
        screen = AccountSteps.tap(host, "id/create_account_process_button", 3000);
        assertTrue(screen, screen.contains("RegistrationFragment") && !screen.contains("dialog:"));
        assertEquals("Please enter a valid email address.", String.valueOf(((EditText) AccountSteps.view(host, "id/user_email")).getError()));

        // Only the email is retyped; the other fields keep what was typed before.
        AccountSteps.type(host, "user_email", "sam@example.com");
        // The long wait covers both server calls that follow a valid submit.
        screen = AccountSteps.tap(host, "id/create_account_process_button", 15000);
        assertTrue(screen, screen.contains("dialog:Your account has been created."));
        assertTrue(host.visibleTexts().toString(), host.visibleTexts().contains("Sam Newman"));
        Service service = Services.getDefaultService();
        assertTrue(service.isRegisteredUser());
        // logonName holds the registered email, not the display name.
        assertEquals("sam@example.com", service.logonName);
    }
}
