package jobs;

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

import static org.junit.Assert.assertTrue;

/** Tablet screens (issue 33): each job's screens on a tablet, from the start. */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h1280dp-mdpi")
public class TabletSearchTest {
    @BeforeClass
    public static void server() throws Exception {
        StubServer.start(new PrintStream(new FileOutputStream(new File("target/stub-server.log"), true), true));
    }

    /** J5 on a tablet: a search of stories shows the found article's headline. */
    @Test
    public void searchingArticlesShowsTheFoundHeadline() throws Exception {
        Host host = new Host();
        J5ArticleSearchTest.search(host, J5ArticleSearchTest.openSearch(host), "footbridge");
        assertTrue(host.visibleTexts().toString(), host.visibleTexts().contains("Council approves new river footbridge"));
        host.screenshot(new File("target/start"), "TabletSearch");
    }
}
