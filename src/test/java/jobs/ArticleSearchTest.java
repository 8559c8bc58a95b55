/*
 * Tests the search of stories reached from the home feed. openSearch taps the feed's search field
 * through the touch path and returns the search view of the opened screen. search types words and
 * submits them as the keyboard's search action, then settles. Results and recent searches are
 * checked as visible texts. The stub server's log is kept in memory so a test can confirm which
 * requests it answered.
 */
package jobs;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.oem.Main;
import com.evsanor.pressreader.android.view.SearchView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

import homefeed.HomeFeedFragment;
import start.Host;
import start.HostRunner;
import start.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The home feed's search field opens the search of stories; a submitted word shows the articles
 * that hold it (the stand-in's v2/search) and joins the recent searches, which the cleared field
 * lists; words no article holds together show the search's own message.
 */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class ArticleSearchTest {
    /**
     * Collects the stub server's log in memory, so the test can check which requests were
     * answered.
     */
    private static final ByteArrayOutputStream SERVER_LOG = new ByteArrayOutputStream();

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start(StubServer.logTo(SERVER_LOG));
    }

    /** Home tab, a tap on the feed's search field: the search of stories opens. */
    static SearchView openSearch(Host host) throws Exception {
        Main main = Reading.launch(host);
        HomeFeedFragment feed = Reading.openHome(main, host);
        View field = feed.searchView.searchEditText;
        assertTrue(field.isShown());
        long t = SystemClock.uptimeMillis();
        // A down and an up 80 ms apart at the same point make a tap through the touch path, not
        // through a click listener.
        field.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        field.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, 10, 10, 0));
        // The search counts as open when the settled screen string ends with this fragment path.
        assertTrue(host.settle(8000).endsWith("PublicationsHubFragment > RouterFragment"));
        // The SearchView is looked up by id in Main after the screen opened; later steps type into
        // it.
        return main.findViewById(R.id.search_view);
    }

    static String search(Host host, SearchView search, String words) throws Exception {
        search.searchEditText.setText(words);
        // onEditorAction with IME_ACTION_SEARCH submits the words as the keyboard's search key
        // would, without a soft keyboard.
        search.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return host.settle(8000);
    }

    @Test
    public void aSubmittedWordShowsItsArticlesAndIsKeptAsARecentSearch() throws Exception {
        Host host = new Host();
        SearchView search = openSearch(host);
        search(host, search, "footbridge");

        List<String> texts = host.visibleTexts();
        assertTrue(texts.toString(), texts.contains("Stories"));
        // The count must be exactly one, so the headline is neither missing nor listed twice.
        assertEquals(texts.toString(), 1, texts.stream().filter("Council approves new river footbridge"::equals).count());
        // The log line shows the search went to the server and was answered with 200.
        assertTrue(SERVER_LOG.toString("UTF-8").contains("GET /api/v2/search -> 200"));
        host.screenshot(new File("target/start"), "J5b");

        // Clearing the field brings back the recent searches, headed by the history string and
        // listing the word just submitted.
        search.searchEditText.setText("");
        host.settle(5000);
        texts = host.visibleTexts();
        assertTrue(texts.toString(), texts.contains(host.controller.get().getString(R.string.history)) && texts.contains("footbridge"));
        assertFalse(texts.contains("Council approves new river footbridge"));
    }

    @Test
    public void wordsNoArticleHoldsTogetherSayNothingWasFound() throws Exception {
        Host host = new Host();
        SearchView search = openSearch(host);
        search(host, search, "river zebra");

        List<String> texts = host.visibleTexts();
        // error_searching takes the query as its format argument, so the expected message carries
        // the words as typed.
        assertTrue(texts.toString(), texts.contains(host.controller.get().getString(R.string.error_searching, "river zebra")));
        assertFalse(texts.toString(), texts.contains("Council approves new river footbridge"));
    }
}
