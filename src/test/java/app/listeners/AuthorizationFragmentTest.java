/*
 * Walks the sign-in screen's flows on a launched app backed by the stub server, tapping and typing
 * through AccountSteps and checking the screen summary each step returns. Order matters: each step
 * starts on the screen the previous one left. Dialogs are dismissed with OK or their back button
 * before the next flow, and the deep link comes last, sent to the activity controller as a new
 * intent.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;

import com.evsanor.pressreader.android.oem.Main;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

import jobs.AccountSteps;
import start.Host;
import start.HostRunner;
import start.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The sign-in screen's other ways: an empty password is refused with the form's message;
 * Forgot password asks the service (auth/RecoverPassword) and tells where the mail went; the
 * Sample Gazette sign-in asks a request key and opens the service's sign-in page in the browser;
 * the sign-in deep link opens the form with the user name filled in.
 */
@RunWith(HostRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class AuthorizationFragmentTest {
    @BeforeClass
    public static void server() throws Exception {
        // Starts the stub server for this class, appending to the shared log.
        StubServer.start(new PrintStream(new FileOutputStream(new File("target/stub-server.log"), true), true));
    }

    @Test
    public void emptyPasswordRecoveryWebSignInAndDeepLink() throws Exception {
        Host host = new Host();
        Main main = host.launch();
        host.settle(20000);

        // An empty password must stop at the form: the screen stays on AuthorizationFragment and
        // shows no dialog.
        String screen = AccountSteps.signIn(host, "reader@example.com", "");
        assertTrue(screen, screen.contains("AuthorizationFragment") && !screen.contains("dialog:"));
        assertTrue(host.visibleTexts().toString(), host.visibleTexts().contains("Enter your password"));

        AccountSteps.tap(host, "Forgot password?", 2000);
        AccountSteps.type(host, "recovery_user_name", "reader@example.com");
        // Longer wait because the recovery request goes to the stub server before the dialog
        // appears.
        screen = AccountSteps.tap(host, "id/recovery_btn_recovery", 8000);
        assertTrue(screen, screen.contains("dialog:Forgot password?|We sent instructions to reset your password to reader@example.com."));
        AccountSteps.tap(host, "OK", 2000);

        AccountSteps.tap(host, "id/dialog_back", 3000);
        AccountSteps.tap(host, "id/sign_in_button", 3000);
        AccountSteps.tap(host, "Continue with Sample Gazette", 8000);
        // The browser launch is read from the activity's started intents; no browser actually
        // opens.
        Intent browser = Shadows.shadowOf(main).getNextStartedActivity();
        Uri page = browser.getData();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // Checks the authorization endpoint path, provider ft, a request key and a return URL in
        // the app's own scheme, so the result can come back to the app.
        assertTrue(page.toString(), page.getPath().endsWith("ExternalAuth/RequestAuthorization") && "ft".equals(page.getQueryParameter("provider"))
                && page.getQueryParameter("key") != null && page.getQueryParameter("returnUrl").startsWith(main.getString(com.evsanor.magnoliabn2.android.R.string.scheme)));
        AccountSteps.tap(host, "id/dialog_back", 3000);

        // The user name is carried as a query parameter and must appear filled into the form.
        host.controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("magnoliabn2://www.newsstand.example/sign-in?user-name=reader@example.com")));
        screen = host.settle(8000);
        assertTrue(screen, screen.contains("AuthorizationFragment"));
        assertTrue(host.visibleTexts().toString(), host.visibleTexts().contains("reader@example.com"));
    }
}
