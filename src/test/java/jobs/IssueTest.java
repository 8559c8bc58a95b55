/*
 * Opens the first title thumbnail on the hub and checks its order screen: the latest issue date
 * and title, the calendar of issue dates, and how tapping days changes the selected issue.
 * Thumbnails and day cells are found and tapped through the Browsing helpers, working on Main's
 * views.
 */
package jobs;

import android.widget.TextView;

import com.evsanor.pressreader.android.oem.Main;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

import start.Host;
import start.HostRunner;
import start.StubServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A title tapped on the hub opens its order screen on the latest issue, with the calendar of
 * its issue dates (get-issue-dates); a day with an issue picks that issue, a day without one can't
 * be picked.
 */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class IssueTest {
    @BeforeClass
    public static void server() throws Exception {
        StubServer.start(new PrintStream(new FileOutputStream(new File("target/stub-server.log"), true), true));
    }

    @Test
    public void titleOpensItsOrderScreenAndTheCalendarPicksAnIssue() throws Exception {
        Host host = new Host();
        Main main = host.launch();
        host.settle(20000);

        Browsing.tap(Browsing.shown(main, "ThumbnailView").get(0));
        String screen = host.settle(12000);
        assertTrue(screen, screen.contains("OemOrderFragment"));
        // The order screen opens on the latest issue, dated Tue, Jun 4, 2024.
        assertTrue(host.visibleTexts().contains("Tue, Jun 4, 2024"));
        assertTrue(host.visibleTexts().contains("The Northbridge Courier June 2024"));

        // the 5th of June has no issue: its day can't be picked
        TextView noIssue = Browsing.text(main, "5");
        assertFalse(noIssue.isEnabled());
        // Tapping the disabled day must leave the selected date at 4 June.
        Browsing.tap(noIssue);
        host.settle(3000);
        assertTrue(host.visibleTexts().contains("Tue, Jun 4, 2024"));

        // The 3rd has an issue, so tapping it moves the selection to Mon, Jun 3, 2024.
        Browsing.tap(Browsing.text(main, "3"));
        host.settle(8000);
        assertTrue(host.visibleTexts().contains("Mon, Jun 3, 2024"));
        host.screenshot(new File("target/start"), "issue");
    }
}
