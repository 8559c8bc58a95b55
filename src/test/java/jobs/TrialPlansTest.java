package jobs;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.evsanor.magnoliabn2.android.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.di3.AppComponent;
import start.Host;
import start.HostRunner;
import start.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The trial link asks a device account to sign in (not to manage its devices); a wrong password
 * gets the sign-in's message alone, the right one the Free trial offer once, its buttons readable;
 * signed in, a paid issue's payment options list the service's subscription plans
 * (get-subscriptions-list) beside the store product, and nothing is bought.
 */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class TrialPlansTest {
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
        // A wrong password first: the sign-in's message alone, no trial check for the device account
        AccountSteps.type(host, "authorization_password_edit", "not-the-password");
        int logged = SERVER_LOG.size();
        screen = AccountSteps.tap(host, "id/authorization_btn_authorize", 15000);
        assertTrue(screen, screen.contains("dialog:User name or password not valid"));
        assertFalse(SERVER_LOG.toString("UTF-8").substring(logged).contains("trial/eligibility"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AccountSteps.type(host, "authorization_password_edit", "reader-pass");
        AccountSteps.tap(host, "id/authorization_btn_authorize", 15000);
        assertTrue(AppComponent.getInstance().getSearch().getDefaultService().isRegisteredUser());
        // The trial flow goes on for the account now signed in: its eligibility is asked again
        String eligibility = "GET /api/subscriptions/trial/eligibility -> 200 (account reader@example.com)";
        for (int i = 0; i < 15 && !SERVER_LOG.toString("UTF-8").contains(eligibility); i++) {
            host.settle(1000);
        }
        assertTrue(SERVER_LOG.toString("UTF-8").contains(eligibility));
        host.settle(3000);
        String log = SERVER_LOG.toString("UTF-8");
        assertEquals(log, log.indexOf(eligibility), log.lastIndexOf(eligibility));
        // The offer once, no not-eligible dialog; its buttons' text stands out from what is behind it
        List<String> titles = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            titles.addAll(Host.texts(dialog.getWindow().getDecorView()));
        }
        assertEquals(titles.toString(), 1, Collections.frequency(titles, "Free trial"));
        assertFalse(titles.toString(), titles.contains("Free trial unavailable"));
        host.screenshot(new File("target/start"), "J7a");
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        View decor = offer.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(shot));
        for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
            Button button = offer.getButton(which);
            int[] at = new int[2];
            button.getLocationInWindow(at);
            float behind = Color.luminance(shot.getPixel(at[0] + 2, at[1] + button.getHeight() / 2));
            assertTrue(button.getText().toString(), Math.abs(behind - Color.luminance(button.getCurrentTextColor())) > 0.3f);
        }
        offer.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Signed in, the trial link again: the eligible account gets the offer to confirm
        screen = open(host, "premiumtrial-try", 12000);
        for (int i = 0; i < 15 && !screen.contains("dialog:Free trial|"); i++) {
            screen = host.settle(1000);
        }
        assertTrue(screen, screen.contains("dialog:Free trial|"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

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
