/*
 * Follows a paid issue from its order deep link to the payment options screen and taps the store's
 * product. It then checks, through the server's request log and the library, that nothing was
 * bought. The billing client is seeded with one product before the app starts. The log buffer
 * fills from the moment the server starts in server(). The text host.settle returns names the
 * shown fragments, and the assertions match it against the expected screens.
 */
package jobs;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.evsanor.magnoliabn2.android.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Collections;
import java.util.List;

import app.di3.AppComponent;
import app.library3.IssueItem;
import start.Host;
import start.HostRunner;
import start.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A paid issue's order (the deep link the app handles) leads to the payment options; buying
 * through the store ends cancelled, so no purchase reaches the server and the issue stays locked.
 */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class PurchaseTest {
    /**
     * An in-memory buffer that StubServer writes its log to; the test reads it as UTF-8 to see
     * which request types the app sent. It is static so it exists before server() starts the
     * server.
     */
    private static final ByteArrayOutputStream SERVER_LOG = new ByteArrayOutputStream();

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start(StubServer.logTo(SERVER_LOG));
    }

    @Test
    public void buyingAPaidIssueEndsCancelledAndTheIssueStaysLocked() throws Exception {
        // The store lists the title's single-issue product (its purchase flow still ends cancelled).
        BillingClient.setTestProducts(Collections.singletonList(new ProductDetails("hbep.single_issue", "inapp",
                "Harbour Evening Post single issue", new ProductDetails.OneTimePurchaseOfferDetails("£1.99", 1990000L, "GBP"), null)));
        // The product is seeded before launch so the payment screen can list it. Its price of
        // 1990000 is in micros, which matches the displayed £1.99.
        Host host = new Host();
        host.launch();
        host.settle(20000);

        // Delivered as a new intent to the running activity, the way a tapped link would reach it.
        host.controller.newIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("magnoliabn2://com.evsanor.magnoliabn2.android/order?cid=hbep&date=20240604")));
        assertTrue(host.settle(15000).contains("OemOrderFragment"));
        host.controller.get().findViewById(R.id.order_btn_ok).performClick();
        String screen = host.settle(15000);
        List<String> texts = host.visibleTexts();
        assertTrue(screen, screen.endsWith("PaymentOptionsFragment"));
        assertTrue(texts.toString(), texts.contains("Harbour Evening Post") && texts.contains("£1.99"));

        ViewGroup products = host.controller.get().findViewById(R.id.products_view);
        // Exactly one product row means only the seeded product is offered.
        assertEquals(1, products.getChildCount());
        products.getChildAt(0).performClick();
        screen = host.settle(8000);
        host.screenshot(new File("target/start"), "purchase");

        // After the store's result the flow is still on payment options.
        assertTrue(screen, screen.endsWith("PaymentOptionsFragment"));
        String log = SERVER_LOG.toString("UTF-8");
        // get-issues in the log shows the app did talk to the server, so the missing purchase
        // request is not just an empty log.
        assertTrue(log.contains("type=get-issues"));
        assertFalse(log.contains("type=process-inapp-purchases"));
        // The date is parsed in the default time zone, giving midnight of June 4, 2024 as the
        // library key.
        IssueItem item = AppComponent.getInstance().getLibrary().findByIdAndDate("hbep", new java.text.SimpleDateFormat("yyyyMMdd").parse("20240604"));
        // Either no library entry or a preview-only one counts as locked.
        assertTrue(item == null || item.isPreviewOnly());
    }
}
