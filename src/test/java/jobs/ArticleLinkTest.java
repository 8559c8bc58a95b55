/*
 * Opens an article by deep link and checks that a paid article stays truncated. After the reading
 * launch, an article_id view intent goes to the running Main. The test waits until an
 * ArticleFragment appears in Main's fragment manager, then reads the texts of that fragment's
 * view.
 */
package jobs;

import android.content.Intent;
import android.net.Uri;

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

import app.article2.ArticleFragment;
import start.Host;
import start.HostRunner;
import start.StubServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * By a link: ?article_id= loads the article (articles/GetItems) and opens it in the reader; a
 * paid title's article stays its first paragraph without a subscription, after the reader asked
 * for the whole of it (v1/articles/{id}).
 */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class ArticleLinkTest {
    @BeforeClass
    public static void server() throws Exception {
        StubServer.start(new PrintStream(new FileOutputStream(new File("target/stub-server.log"), true), true));
    }

    @Test
    public void linkedPaidArticleShowsOnlyItsFirstParagraph() throws Exception {
        Host host = new Host();
        Main main = Reading.launch(host);
        host.controller.newIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("magnoliabn2://com.evsanor.magnoliabn2.android/?article_id=1201")));
        // Polls for up to 10 s so the article can load before the reader fragment is added.
        assertTrue(Reading.waitFor(10000, () -> Reading.find(main.getSupportFragmentManager(), ArticleFragment.class) != null));
        host.settle(5000);

        // Texts are taken from the article fragment's own view, so other screens behind it cannot
        // satisfy the checks.
        List<String> texts = Host.texts(Reading.find(main.getSupportFragmentManager(), ArticleFragment.class).requireView());
        assertTrue(texts.toString(), texts.contains("Ferry timetable changes from Monday"));
        assertTrue(texts.contains("The harbour ferry company will change its timetable from Monday, adding evening crossings"
                + " to the islands and dropping two early morning sailings."));
        // No text may begin with the second paragraph, so the body shown is the first paragraph
        // alone.
        for (String text : texts) {
            assertFalse(text, text.startsWith("The company says passenger numbers before seven"));
        }
    }
}
