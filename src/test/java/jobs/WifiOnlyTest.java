/*
 * Orders an issue through a deep link while the device is on mobile data. It checks that the issue
 * joins the library only as a pending download, with no file and no reader activity started. It
 * then switches to Wi-Fi with DownloadTest.onWifi, broadcasts the connectivity change and polls
 * until the issue is fully downloaded with its PDF. DownloadTest supplies the link, the view
 * lookup, the issue lookup and the network switch.
 */
package jobs;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.oem.Main;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

import app.library3.IssueItem;
import start.Host;
import start.HostRunner;
import start.StubServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * With "Download using Wi-Fi only" (the default) an issue ordered on mobile data joins the
 * library waiting, no licence fetched and the reader not opened; once the device is on Wi-Fi the
 * download service fetches it.
 */
@RunWith(HostRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class WifiOnlyTest {
    @BeforeClass
    public static void server() throws Exception {
        StubServer.start(new PrintStream(new FileOutputStream(new File("target/stub-server.log"), true), true));
    }

    @Test
    public void anIssueOrderedOnMobileDataWaitsForWifi() throws Exception {
        Host host = new Host();
        Main main = host.launch();
        host.settle(20000);
        DownloadTest.link(host, "order?cid=nbco&date=20240604");
        host.settle(15000);
        // Finds the order button by id anywhere in the window and confirms the order.
        DownloadTest.find(main.getWindow().getDecorView(), View.class, R.id.order_btn_ok, null).performClick();
        host.settle(8000);

        IssueItem issue = DownloadTest.issue();
        assertNotNull(issue);
        assertTrue(issue.isDownloading());
        // Still waiting: neither fully downloaded nor holding a PDF.
        assertFalse(issue.isFullyDownloaded() || issue.hasPdf());
        // No started activity means the reader was not opened for the waiting issue.
        assertNull(Shadows.shadowOf(main).getNextStartedActivity());

        // the device joins Wi-Fi and says so
        DownloadTest.onWifi();
        // The broadcast is how listening code hears of the network change; switching networks
        // alone sends nothing.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Polls for up to 30 one-second settles, fetching the issue again each time so the check
        // reads the current library item.
        for (int i = 0; i < 30 && !issue.isFullyDownloaded(); i++) {
            host.settle(1000);
            issue = DownloadTest.issue();
        }
        assertTrue(issue.isFullyDownloaded() && issue.hasPdf());
    }
}
