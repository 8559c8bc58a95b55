/*
 * Checks the first start end to end. The test launches, waits for the expected text, then waits
 * for a stable screen that shows the hub with its publications and no dialog. It then presses back
 * and relaunches in the same process, and the relaunch must reach the same screen.
 */
package start;

import android.view.ViewGroup;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The start, from the real App and Main with the launcher intent, the stand-in answering. */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StartTest {
    @BeforeClass
    public static void server() throws Exception {
        // The server starts once for the class and logs to a file, appending across runs.
        StubServer.start(new PrintStream(new FileOutputStream(new File("target/stub-server.log"), true), true));
    }

    @Test
    public void firstRunActivatesAndReachesTheHomeScreen() throws Exception {
        Host host = new Host();
        Main main = host.launch();
        // Each assertion's message is the screen string, so a failure shows what was on screen.
        assertTrue(host.screen(), host.showsText("June 2024", 20000));
        String screen = host.settle(20000);
        assertTrue(screen, screen.contains("LocalStoreHubFragment > PublicationsFragment") && !screen.contains("dialog:"));
        ViewGroup bar = main.findViewById(R.id.navigation_bar);
        assertTrue(bar.isShown() && bar.getChildCount() > 0);

        // Back at the hub leaves the app; launched again in the same process, it reaches the hub
        main.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(main.isFinishing());
        // Completes the old activity's lifecycle before the next launch replaces the controller.
        host.controller.pause().stop().destroy();
        host.launch();
        assertTrue(host.screen(), host.showsText("June 2024", 20000));
        screen = host.settle(5000);
        host.screenshot(new File("target/start"), "start-relaunch");
        assertTrue(screen, screen.contains("LocalStoreHubFragment > PublicationsFragment") && !screen.contains("dialog:"));
        // The relaunched screen must show the text exactly three times, counting the activity's
        // window and any showing dialog.
        assertEquals(3, host.visibleTexts().stream().filter("June 2024"::equals).count());
    }
}
