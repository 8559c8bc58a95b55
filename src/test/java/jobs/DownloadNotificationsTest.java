/*
 * Checks the download progress notification by ordering an issue through a deep link and sampling
 * posted notifications on a background thread while the download runs. The watcher and the test
 * thread share a one-element boolean array as the stop flag and a CopyOnWriteArrayList for the
 * samples, which the test reads after joining the watcher. Only notifications with a positive
 * maximum progress are kept, and the last one kept must name the title and be unfinished. Once the
 * issue reports fully downloaded, no notification may remain.
 */
package jobs;

import android.app.Notification;
import android.view.View;

import com.evsanor.magnoliabn2.android.R;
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
import java.util.concurrent.CopyOnWriteArrayList;

import app.library3.IssueItem;
import start.Host;
import start.HostRunner;
import start.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * While the download service fetches an ordered issue, its progress notification names the
 * issue and shows how far it got; once the issue is on the device the progress notification goes.
 * The issue the user ordered and opened gets no "downloaded" notification.
 */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class DownloadNotificationsTest {
    @BeforeClass
    public static void server() throws Exception {
        StubServer.start(new PrintStream(new FileOutputStream(new File("target/stub-server.log"), true), true));
    }

    @Test
    public void theDownloadShowsItsProgressUntilDone() throws Exception {
        DownloadTest.onWifi();
        Host host = new Host();
        Main main = host.launch();
        host.settle(20000);
        DownloadTest.link(host, "order?cid=nbco&date=20240604");
        host.settle(15000);

        // the shade, watched while the issue downloads
        List<Notification> progress = new CopyOnWriteArrayList<>();
        // A one-element array lets the lambda read a flag that the test thread clears later.
        boolean[] watching = {true};
        Thread shade = new Thread(() -> {
            while (watching[0]) {
                for (Notification n : Notifications.posted(main)) {
                    // A positive EXTRA_PROGRESS_MAX marks a progress notification; any
                    // notification with a maximum of 0 is ignored.
                    if (n.extras.getInt(Notification.EXTRA_PROGRESS_MAX) > 0) {
                        progress.add(n);
                    }
                }
                // The loop never sleeps; onSpinWait only hints a busy wait, and polling goes on
                // until the flag clears.
                Thread.onSpinWait();
            }
        });
        shade.start();
        // Pressing the order screen's OK button orders the issue and starts its download.
        DownloadTest.find(main.getWindow().getDecorView(), View.class, R.id.order_btn_ok, null).performClick();
        IssueItem issue = null;
        // At most 300 idles of 100 ms, about 30 seconds, until the library item exists and is
        // fully downloaded; if it never appears, issue stays null and the assert below fails.
        for (int i = 0; i < 300 && (issue == null || !issue.isFullyDownloaded()); i++) {
            ActivityShot.idle(100);
            issue = DownloadTest.issue();
        }
        // Settling before the flag clears lets late updates or removals of the notification land
        // while the watcher still samples.
        host.settle(2000);
        watching[0] = false;
        shade.join();
        assertNotNull(issue);
        assertTrue(issue.isFullyDownloaded());

        assertFalse("no progress notification was posted", progress.isEmpty());
        // The last sample is the latest state seen; its progress below the maximum shows it was
        // taken before completion.
        Notification seen = progress.get(progress.size() - 1);
        assertEquals("The Northbridge Courier", Notifications.title(seen));
        assertTrue(seen.extras.getInt(Notification.EXTRA_PROGRESS) < seen.extras.getInt(Notification.EXTRA_PROGRESS_MAX));
        assertTrue(Notifications.shown(main, seen));
        Notifications.screenshot(main, seen, new File("target/start"), "download-notifications");

        // done: the progress notification is gone, and no notification tells of the issue the user opened
        assertTrue(Notifications.posted(main).isEmpty());
    }
}
