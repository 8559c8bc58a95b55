/*
 * Checks the Home tab feed: its first page, loading of the next page when scrolled to the end, and
 * opening a section feed from a section footer. Launching, opening Home, counting articles,
 * finding rows and fragments, and waiting are all done by the Reading helpers. The feed fragment
 * returned by openHome is used throughout the test.
 */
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

import app.ralraro.SectionFeedFragment;
import homefeed.HomeFeedFragment;
import homefeed.HomeFeedSectionItem;
import start.Host;
import start.HostRunner;
import start.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The Home tab's feed, its next page on scrolling, and a section opened from its footer. */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class HomeFeedTest {
    @BeforeClass
    public static void server() throws Exception {
        StubServer.start(new PrintStream(new FileOutputStream(new File("target/stub-server.log"), true), true));
    }

    @Test
    public void homeFeedPagesOnAndOpensASection() throws Exception {
        Host host = new Host();
        Main main = Reading.launch(host);
        HomeFeedFragment feed = Reading.openHome(main, host);

        // the first page: 20 of the stand-in's 24 articles, under their sections
        List<String> texts = host.visibleTexts();
        // The whole text list is the failure message, so a failed check shows what was on screen.
        assertTrue(texts.toString(), texts.contains("News") && texts.contains("Council approves new river footbridge"));
        // The first page holds 20 articles; after the next page loads, the count must reach 24.
        assertEquals(20, Reading.articleCount(feed.getFeedAdapter()));
        host.screenshot(new File("target/start"), "home-feed");

        // scrolling to the end asks for the page after the last token
        feed.recyclerView.scrollToPosition(feed.getFeedAdapter().getItemCount() - 1);
        // waitFor reports whether the count reached 24 within ten seconds; the scroll to the last
        // item is what asks for the next page.
        assertTrue(Reading.waitFor(10000, () -> Reading.articleCount(feed.getFeedAdapter()) == 24));

        // the footer of the first section opens that section's feed
        View footer = Reading.row(feed, Reading.firstRow(feed.getFeedAdapter(), HomeFeedSectionItem.class), host);
        assertEquals("More in News", Host.texts(footer).get(0));
        footer.performClick();
        host.settle(5000);
        // The section feed is looked up in Main's fragment manager; its articles load afterwards,
        // so at least one is awaited before its texts are read.
        SectionFeedFragment section = Reading.find(main.getSupportFragmentManager(), SectionFeedFragment.class);
        assertTrue(Reading.waitFor(10000, () -> Reading.articleCount(section.getFeedAdapter()) > 0));
        assertTrue(Host.texts(section.requireView()).toString(), Host.texts(section.requireView()).contains("News"));
        assertTrue(Host.texts(section.requireView()).contains("Council approves new river footbridge"));
    }
}
