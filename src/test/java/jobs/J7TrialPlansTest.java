package jobs;

import android.content.Intent;
import android.net.Uri;

import com.evsanor.magnoliabn2.android.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

import app.di3.AppComponent;
import start.Host;
import start.HostRunner;
import start.StubServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * J7: the trial link asks a device account to sign in (not to manage its devices); signed in, a
 * paid issue's payment options list the service's subscription plans (get-subscriptions-list)
 * beside the store product, and nothing is bought.
 */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class J7TrialPlansTest {
    private static final ByteArrayOutputStream SERVER_LOG = new ByteArrayOutputStream();

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start(StubServer.logTo(SERVER_LOG));
    }

    private static String open(Host host, String link, long settle) throws InterruptedException {
        host.controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("magnoliabn2://com.evsanor.magnoliabn2.android/" + link)));
        return host.settle(settle);
    }

    @Test
    public void theTrialLinkAsksToSignInAndPaymentOptionsListThePlans() throws Exception {
        Host host = new Host();
        Reading.launch(host);

        String screen = open(host, "premiumtrial-try", 12000);
        assertTrue(screen, screen.contains("AuthorizationFragment"));
        assertFalse(screen, screen.contains("DeviceManagementFragment"));
        AccountSteps.tap(host, "Continue with Sign in with email", 1500);
        AccountSteps.type(host, "authorization_user_name_edit", "reader@example.com");
        AccountSteps.type(host, "authorization_password_edit", "reader-pass");
        AccountSteps.tap(host, "id/authorization_btn_authorize", 15000);
        assertTrue(AppComponent.getInstance().getSearch().getDefaultService().isRegisteredUser());
        // The trial flow goes on for the account now signed in: its eligibility is asked again
        String eligibility = "GET /api/subscriptions/trial/eligibility -> 200 (account reader@example.com)";
        for (int i = 0; i < 15 && !SERVER_LOG.toString("UTF-8").contains(eligibility); i++) {
            host.settle(1000);
        }
        assertTrue(SERVER_LOG.toString("UTF-8").contains(eligibility));
        host.screenshot(new File("target/start"), "J7a");

        assertTrue(open(host, "order?cid=hbep&date=20240604", 15000).contains("OemOrderFragment"));
        host.controller.get().findViewById(R.id.order_btn_ok).performClick();
        screen = host.settle(15000);
        assertTrue(screen, screen.endsWith("PaymentOptionsFragment"));
        List<String> texts = host.visibleTexts();
        assertTrue(texts.toString(), texts.contains("All titles, monthly") && texts.contains("Harbour Evening Post, monthly"));
        assertTrue(SERVER_LOG.toString("UTF-8").contains("type=get-subscriptions-list -> 200 error-code=0 (account reader@example.com)"));
        host.screenshot(new File("target/start"), "J7b");
        assertFalse(SERVER_LOG.toString("UTF-8").contains("type=process-inapp-purchases"));
    }
}
