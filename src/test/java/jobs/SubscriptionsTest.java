/*
 * Walks the More menu on a phone-sized screen. About must show the version text, Feedback must
 * start a mailto send intent, and My subscriptions must send a device account to sign-in. An order
 * deep link then opens the order screen, and its subscribe switch is turned on and then off. Each
 * change is checked both on the switch and in the StubServer log, which this class collects in
 * memory so it can read it back.
 */
package jobs;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ScrollView;

import com.evsanor.magnoliabn2.android.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;

import start.Host;
import start.HostRunner;
import start.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * More → About, feedback (the mail the code builds) and My subscriptions (sign-in first for a
 * device account); a title's delivery order added and cancelled with the order screen's subscribe
 * switch, the stand-in keeping the order.
 */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class SubscriptionsTest {
    /**
     * Receives the StubServer log in memory, so the test can search it for the results of the
     * order requests.
     */
    private static final ByteArrayOutputStream SERVER_LOG = new ByteArrayOutputStream();

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start(StubServer.logTo(SERVER_LOG));
    }

    @Test
    public void moreMenuAndADeliveryOrderAddedAndCancelled() throws Exception {
        Host host = new Host();
        host.launch();
        host.settle(20000);

        ViewGroup bar = host.controller.get().findViewById(R.id.navigation_bar);
        // Clicks the last child of the navigation bar. The About button lookup that follows
        // depends on that item opening the More screen.
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        host.settle(8000);
        host.controller.get().findViewById(R.id.button_about).performClick();
        assertTrue(host.settle(8000).contains("AboutFragment"));
        assertTrue(host.visibleTexts().toString(), host.visibleTexts().contains("Version 1.0"));

        host.controller.get().findViewById(R.id.button_feedback).performClick();
        // Robolectric records started activities without launching them, so the next one taken
        // here is the intent from the feedback click.
        Intent mail = Shadows.shadowOf(host.controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());

        // A device account has no subscriptions of its own: My subscriptions asks it to sign in.
        host.controller.get().findViewById(R.id.button_subscriptions).performClick();
        assertTrue(host.settle(8000).contains("AuthorizationFragment"));

        // newIntent passes the link to the running activity as a new intent, which opens the order
        // screen for the cid and date in the query.
        host.controller.newIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("magnoliabn2://com.evsanor.magnoliabn2.android/order?cid=hbep&date=20240604")));
        assertTrue(host.settle(15000).contains("OemOrderFragment"));
        CompoundButton subscribe = host.controller.get().findViewById(R.id.order_cb_subscribe);
        assertFalse(subscribe.isChecked());
        subscribe.performClick();
        host.settle(8000);
        assertTrue(subscribe.isChecked());
        String log = SERVER_LOG.toString("UTF-8");
        // Requires the StubServer log to hold the create-order2 request with status 200 and error
        // code 0, so the switch's state is backed by a successful request.
        assertTrue(log.contains("type=create-order2 -> 200 error-code=0"));
        ((ScrollView) subscribe.getParent().getParent()).fullScroll(View.FOCUS_DOWN);
        host.settle(2000);
        host.screenshot(new File("target/start"), "subscriptions");

        // A second click on the same switch cancels the order. The log must then hold a successful
        // delete-order request.
        subscribe.performClick();
        host.settle(8000);
        assertFalse(subscribe.isChecked());
        assertTrue(SERVER_LOG.toString("UTF-8").contains("type=delete-order -> 200 error-code=0"));
    }
}
