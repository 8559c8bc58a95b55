package jobs;

import com.evsanor.pressreader.android.oem.Main;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.List;

import start.Host;
import start.HostRunner;
import start.StubServer;

import static org.junit.Assert.assertTrue;

/**
 * Signed in, More, My account shows the profile the service keeps (v1/accounts/current/profile);
 * Edit profile changes the nickname and the name, and the account page shows what the service
 * answers afterwards; Sign out there closes the page and More offers Sign in.
 */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class AccountTest {
    @BeforeClass
    public static void server() throws Exception {
        StubServer.start(new PrintStream(new FileOutputStream(new File("target/stub-server.log"), true), true));
    }

    @Test
    public void theAccountPageShowsAndEditsTheProfile() throws Exception {
        Host host = new Host();
        Main main = host.launch();
        host.settle(20000);
        AccountSteps.signIn(host, "reader@example.com", "reader-pass");

        String screen = AccountSteps.tap(host, "My account", 8000);
        assertTrue(screen, screen.contains("AccountDetailsFragment"));
        List<String> texts = host.visibleTexts();
        assertTrue(texts.toString(), texts.contains("robin") && texts.contains("reader@example.com") && texts.contains("Robin Reader"));

        screen = AccountSteps.tap(host, "Edit profile", 5000);
        assertTrue(screen, screen.contains("EditPersonalInfoFragment"));
        AccountSteps.type(host, "nickname", "robin-r");
        AccountSteps.type(host, "first_name", "Robyn");
        screen = AccountSteps.tap(host, "id/edit_user_info_confirm_button", 8000);
        assertTrue(screen, !screen.contains("EditPersonalInfoFragment"));
        texts = host.visibleTexts();
        assertTrue(texts.toString(), texts.contains("robin-r") && texts.contains("Robyn Reader"));
        host.screenshot(new File("target/start"), "account");

        // Sign out from the account page: the page of the signed-out account closes, More offers Sign in
        AccountSteps.tap(host, "Sign out", 3000);
        screen = AccountSteps.tap(host, "Yes", 15000);
        host.screenshot(new File("target/start"), "account-signed-out");
        texts = host.visibleTexts();
        assertTrue(screen, screen.contains("MoreFragment") && !screen.contains("AccountDetailsFragment") && !screen.contains("dialog:"));
        assertTrue(texts.toString(), texts.contains("Sign in") && !texts.contains("robin-r") && !texts.contains("Robyn Reader"));
    }

    @Test
    public void accountInformationShowsItsHeadingOnAPhone() throws Exception {
        Host host = new Host();
        host.launch();
        host.settle(20000);
        AccountSteps.signIn(host, "reader@example.com", "reader-pass");
        AccountSteps.tap(host, "My account", 8000);
        String screen = AccountSteps.tap(host, "Account information", 5000);
        assertTrue(screen, screen.contains("ServiceInfoFragment"));
        assertTrue(host.visibleTexts().toString(), host.visibleTexts().contains("Service information"));
    }
}
