/*
 * Runs a whole account lifecycle against the stub server in one test, because each step depends on
 * the state the previous one left. An account is created by a raw sign-up request and signed into
 * through the UI. Then the profile form, the password form and account deletion are exercised in
 * order. Form-side refusals are seen as visible texts and service-side refusals as the latest
 * toast. The end state is checked both in the app (a device account) and on the server (the new
 * credentials are refused).
 */
package app.ui;

import com.evsanor.pressreader.android.oem.Main;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

import jobs.AccountSteps;
import start.Host;
import start.HostRunner;
import start.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The account page's checks and requests: an empty nickname and a new password typed twice
 * differently are refused by the forms; a wrong current password is refused by the service; the
 * right one changes it; a deleted account leaves the device on its own device account.
 */
@RunWith(HostRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class AccountDetailsFragmentTest {
    @BeforeClass
    public static void server() throws Exception {
        StubServer.start(new PrintStream(new FileOutputStream(new File("target/stub-server.log"), true), true));
    }

    @Test
    public void profileAndPasswordFormsCheckTheirInputAndDeleteEndsTheAccount() throws Exception {
        Host host = new Host();
        Main main = host.launch();
        host.settle(20000);
        // The account is created outside the app, as another client would create it, so the app
        // starts from a reader it has never seen; the test treats error-code 0 in the reply as
        // success.
        String reply = AccountSteps.post("sign-up", "<authentication><client-number>7</client-number><email>kim@example.com</email>"
                + "<password>kim-pass-1</password><first-name>Kim</first-name><last-name>Lee</last-name></authentication>");
        assertTrue(reply, reply.contains("<error-code>0</error-code>"));
        AccountSteps.signIn(host, "kim@example.com", "kim-pass-1");
        AccountSteps.tap(host, "My account", 8000);

        AccountSteps.tap(host, "Edit profile", 5000);
        AccountSteps.type(host, "nickname", "");
        // An empty nickname must keep the edit form open with its field error; closing the dialog
        // afterwards returns to the account page before the next step.
        String screen = AccountSteps.tap(host, "id/edit_user_info_confirm_button", 3000);
        assertTrue(screen, screen.contains("EditPersonalInfoFragment") && host.visibleTexts().contains("This field cannot be empty"));
        AccountSteps.tap(host, "id/dialog_close", 3000);

        screen = AccountSteps.tap(host, "Change password", 3000);
        assertTrue(screen, screen.contains("ChangePasswordFragment"));
        AccountSteps.type(host, "current_password", "kim-pass-1");
        AccountSteps.type(host, "new_password", "kim-pass-2");
        AccountSteps.type(host, "confirm_password", "kim-pass-3");
        AccountSteps.tap(host, "id/confirm_button", 3000);
        // The new and confirm fields differ while the current password is correct, so only the
        // mismatch can produce this message.
        assertTrue(host.visibleTexts().toString(), host.visibleTexts().contains("The passwords do not match."));

        // Confirm now matches, so the request reaches the service, which rejects the wrong current
        // password while the password fragment stays open.
        AccountSteps.type(host, "confirm_password", "kim-pass-2");
        AccountSteps.type(host, "current_password", "not-kims");
        screen = AccountSteps.tap(host, "id/confirm_button", 6000);
        assertTrue(screen, screen.contains("ChangePasswordFragment"));
        // The service's own reason is shown
        assertEquals("The current password is not right", ShadowToast.getTextOfLatestToast());

        // With the right current password the change goes through and the fragment closes; from
        // here on the account's password is the second one typed.
        AccountSteps.type(host, "current_password", "kim-pass-1");
        screen = AccountSteps.tap(host, "id/confirm_button", 6000);
        assertFalse(screen, screen.contains("ChangePasswordFragment"));

        AccountSteps.tap(host, "Delete account", 3000);
        // The long settle leaves time for the deletion request and the switch back to a device
        // account.
        AccountSteps.tap(host, "Yes", 15000);
        // More's header offers the sign-in again: the device is back on a device account
        assertTrue(AccountSteps.view(host, "id/sign_in_button").isShown() && "Sign in".contentEquals(((android.widget.TextView) AccountSteps.view(host, "id/sign_in_button")).getText()));
        assertTrue(app.core.Services.getDefaultService().isDeviceAccount());
        // A sign-in with the changed password, sent straight to the server, must now get
        // error-code 102 rather than success, so the deletion reached the service and not only the
        // app's session.
        reply = AccountSteps.post("universal-register", "<service-name>Service</service-name><authentication><user-name>kim@example.com</user-name>"
                + "<user-password>kim-pass-2</user-password><client-number>8</client-number></authentication>");
        assertTrue(reply, reply.contains("<error-code>102</error-code>"));
    }
}
