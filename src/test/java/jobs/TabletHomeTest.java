package jobs;

import android.view.View;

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

import homefeed.ArticleGroupItem;
import homefeed.HomeFeedFragment;
import start.Host;
import start.HostRunner;
import start.StubServer;

import static org.junit.Assert.assertTrue;

/** Issue 33 item 4, to be merged into TabletScreensTest: Home's cards on a tablet. */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h1280dp-mdpi")
public class TabletHomeTest {
    @BeforeClass
    public static void server() throws Exception {
        StubServer.start(new PrintStream(new FileOutputStream(new File("target/stub-server.log"), true), true));
    }

    @Test
    public void homeCardShowsItsHeadline() throws Exception {
        Host host = new Host();
        Main main = Reading.launch(host);
        HomeFeedFragment feed = Reading.openHome(main, host);
        View card = Reading.row(feed, Reading.firstRow(feed.getFeedAdapter(), ArticleGroupItem.class), host);
        List<String> texts = Host.texts(card);
        host.screenshot(new File("target/start"), "TabletHome");
        assertTrue(texts.toString(), texts.contains("Council approves new river footbridge") && !texts.contains("1101"));
    }
}
