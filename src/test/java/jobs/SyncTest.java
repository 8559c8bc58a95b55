/*
 * Checks background library sync. After a Wi-Fi sign-in, an issue ordered by a second client
 * through direct service requests must not reach the library until Auto-delivery is switched on in
 * Settings. Turning it on must enable sync on the user. Polling then has to find the issue fully
 * downloaded, WorkManager must hold exactly one sync_work entry tagged with the sync worker class,
 * and a notification titled with the paper's name must show the issue date. The order is placed
 * after sign-in, and the library is checked empty before the switch, so the issue can only arrive
 * through the sync.
 */
package jobs;

import android.app.Notification;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.di3.AppComponent;
import app.library3.IssueItem;
import start.Host;
import start.HostRunner;
import start.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * With Auto-delivery switched on in Settings, the library syncs in the background (the
 * "sync_work" of WorkManager): an issue the reader ordered on another device reaches the library,
 * downloads, and a notification tells of it.
 */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class SyncTest {
    @BeforeClass
    public static void server() throws Exception {
        StubServer.start(new PrintStream(new FileOutputStream(new File("target/stub-server.log"), true), true));
    }

    /** Another device of the reader signs in and orders the free title's issue. */
    static void orderOnAnotherDevice() throws Exception {
        // Registers a second client for the same account, with its own client number and device
        // name. Its reply has to carry an activation number.
        String reply = AccountSteps.post("universal-register", "<service-name>Service</service-name><authentication>"
                + "<user-name>reader@example.com</user-name><user-password>reader-pass</user-password><client-number>9101"
                + "</client-number><device-username>tablet</device-username></authentication><client-name>Tablet</client-name>");
        // Captures the activation number from the reply, up to the next '<'. If the reply has
        // none, the assertion below fails with the reply as its message.
        Matcher activation = Pattern.compile("<activation-number>([^<]*)</activation-number>").matcher(reply);
        assertTrue(reply, activation.find());
        // The activation number then authenticates the get-issues request that orders the title's
        // issue for that date, and result="0" in the reply marks success.
        reply = AccountSteps.post("get-issues", "<service-name>Service</service-name><authentication><user-name>reader@example.com</user-name>"
                + "<activation-number>" + activation.group(1) + "</activation-number><client-number>9101</client-number></authentication>"
                + "<CID>nbco</CID><issueDate>2024-06-04</issueDate>");
        assertTrue(reply, reply.contains("result=\"0\""));
    }

    @Test
    public void autoDeliverySyncsTheLibraryInTheBackground() throws Exception {
        // Puts the device on Wi-Fi through DownloadTest before launch, since the synced issue is
        // expected to download later in the test.
        DownloadTest.onWifi();
        Host host = new Host();
        Main main = host.launch();
        host.settle(20000);
        AccountSteps.signIn(host, "reader@example.com", "reader-pass");
        host.settle(3000);
        orderOnAnotherDevice();
        host.settle(3000);
        // Placing the order alone must not put the issue in the library; only the sync switched on
        // below may do that.
        assertNull(DownloadTest.issue());

        // More, Settings, Auto-delivery on
        AccountSteps.tap(host, "id/tab_more", 3000);
        AccountSteps.tap(host, "Settings", 5000);
        ViewGroup row = (ViewGroup) AccountSteps.view(host, "id/item_delivery");
        CheckBox delivery = null;
        // Keeps the last CheckBox among the row's direct children. With none, delivery stays null
        // and the isChecked call below throws.
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i) instanceof CheckBox) {
                delivery = (CheckBox) row.getChildAt(i);
            }
        }
        assertFalse(delivery.isChecked());
        delivery.performClick();
        // The click alone must enable sync on the user, checked before any settling.
        assertTrue(AppComponent.getInstance().getUser().isSyncEnabled());

        // the sync work runs, the issue reaches the library and downloads
        IssueItem issue = null;
        // Polls with up to 60 one-second settles and stops once the issue exists and is fully
        // downloaded. After that many tries the assertions below report which step did not happen.
        for (int i = 0; i < 60 && (issue == null || !issue.isFullyDownloaded()); i++) {
            host.settle(1000);
            issue = DownloadTest.issue();
        }
        // The unique work name sync_work must hold one entry. WorkManager tags work with its
        // worker's class name, so the tag identifies which worker was queued.
        List<WorkInfo> work = WorkManager.getInstance(main).getWorkInfosForUniqueWork("sync_work").get();
        assertEquals(1, work.size());
        assertTrue(work.get(0).getTags().contains("com.evsanor.pressreader.android.core.ixnotor.manager.DQSyncWorker"));
        assertNotNull(issue);
        assertTrue(issue.isFullyDownloaded());

        // a notification tells of the downloaded issue
        Notification done = null;
        // Keeps the last posted notification whose title is the paper's name, so an earlier one
        // with the same title is passed over.
        for (Notification n : Notifications.posted(main)) {
            if ("The Northbridge Courier".equals(Notifications.title(n))) {
                done = n;
            }
        }
        assertNotNull(done);
        assertEquals("June 4, 2024", String.valueOf(done.extras.getCharSequence(Notification.EXTRA_TEXT)));
        assertTrue(Notifications.shown(main, done));
        Notifications.screenshot(main, done, new File("target/start"), "sync");
    }
}
