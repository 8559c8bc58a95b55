/*
 * Signs a reader in, opens the first home-feed article, votes it up and shares it. It checks the
 * vote label's count and the intents the activity starts. The vote label is the first text under
 * the vote view and gains a count in parentheses once the vote is counted. Sharing goes through
 * the tools menu, and the chooser starts only after the article's link arrives, so the test polls
 * for a started activity before taking it.
 */
package jobs;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.oem.Main;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

import app.article2.ArticleFragment;
import homefeed.HomeFeedFragment;
import start.Host;
import start.HostRunner;
import start.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A signed-in reader votes for an article (social/vote) and shares it (the chooser the code builds). */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class VoteShareTest {
    @BeforeClass
    public static void server() throws Exception {
        StubServer.start(new PrintStream(new FileOutputStream(new File("target/stub-server.log"), true), true));
    }

    @Test
    public void voteCountsAndShareOffersTheArticle() throws Exception {
        Host host = new Host();
        Main main = Reading.launch(host);
        Reading.signIn(main, host);
        HomeFeedFragment feed = Reading.openHome(main, host);
        ArticleFragment article = Reading.openFirstArticle(main, host, feed);

        View votes = article.requireView().findViewById(R.id.vote_root_view);
        // Before any vote the label carries no count.
        assertEquals("Bump it", Host.texts(votes).get(0));
        article.requireView().findViewById(R.id.vote_up).performClick();
        // Polls for up to 5 s until the label's first text shows a count of 1.
        assertTrue(Reading.waitFor(5000, () -> Host.texts(votes).get(0).equals("Bump it (1)")));
        // the votes scrolled up to the middle of the page, clear of the tools
        View page = article.requireView().findViewById(R.id.scroll_container);
        int[] at = new int[2];
        int[] top = new int[2];
        votes.getLocationInWindow(at);
        page.getLocationInWindow(top);
        // The difference of the window positions is the votes' offset inside the visible page;
        // taking off a third of the page's height leaves them a third of the way down. For
        // example, votes at 900, page top at 100 and height 600 give a scroll of 900 - 100 - 200 =
        // 600.
        page.scrollBy(0, at[1] - top[1] - page.getHeight() / 3);
        host.settle(2000);
        host.screenshot(new File("target/start"), "vote-share");

        main.findViewById(R.id.tools_more_icon).performClick();
        // Never true, so this waits the full 3 s for the menu popup to appear.
        Reading.waitFor(3000, () -> false);
        PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Reading.clickable(Reading.byText(menu.getContentView(), "Share")).performClick();
        // the chooser opens once the article's direct link has come
        Reading.waitFor(5000, () -> Shadows.shadowOf(main).peekNextStartedActivity() != null);
        Intent chooser = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual SEND intent in its EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The expected text is the title, a blank line, then an http or https link whose last path
        // segment is the article's display name.
        assertTrue(text, text.matches("Council approves new river footbridge\n\nhttps?://\\S+/"
                + article.getDetailsView().article.getDisplayName()));
    }
}
