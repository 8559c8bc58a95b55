/*
 * Runs the app for a fixed time and records every distinct screen. After launch it polls the
 * screen string, and each time it differs from the last one it writes a numbered screenshot and
 * prints the screen and its texts. It then settles for up to half a second before polling again.
 */
package start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

/**
 * The start command's run (mvn -Pstart): starts the server stand-in, launches Main as the launcher
 * does and writes a screenshot of each screen it shows, in order, to target/start/, with the
 * visible texts.
 */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StartRun {
    @Test
    public void start() throws Exception {
        StubServer.start(System.out);
        ShadowLog.stream = System.out;
        File dir = new File("target/start");
        Host host = new Host();
        host.launch();
        String last = null;
        int shot = 0;
        // The limit is wall-clock time taken from -Dstart.seconds, 60 by default; the looper time
        // that settle advances does not count toward it.
        long end = System.currentTimeMillis() + Long.getLong("start.seconds", 60) * 1000;
        while (System.currentTimeMillis() < end) {
            String screen = host.screen();
            if (!screen.equals(last)) {
                // Numbered from 01 with two digits, so the files sort in the order the screens
                // appeared.
                File file = host.screenshot(dir, String.format("%02d", ++shot));
                System.out.println("SCREEN " + file + ": " + screen);
                System.out.println("TEXTS " + host.visibleTexts());
                last = screen;
                if (Boolean.getBoolean("start.debug")) Debug.dump(host.controller.get().getSupportFragmentManager().getFragments(), "");
            }
            host.settle(500);
        }
    }
}
