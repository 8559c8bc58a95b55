package jobs;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.core.downloading.DownloadService;
import com.evsanor.pressreader.android.documents.DocumentReaderActivity;
import com.evsanor.pressreader.android.oem.Main;
import com.evsanor.pressreader.android.search.SearchView;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.List;

import app.ralraro.SearchResultsFragment;
import app.webviewer.BaseControllerFragment;
import homefeed.ArticleGroupItem;
import homefeed.HomeFeedFragment;

import start.Host;
import start.HostRunner;
import start.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * A tablet's screens: the issue reader with its navigation panel, the search of stories, Home's
 * grouped cards, the document reader. The reader downloads the issue first, as My Library's first
 * thumbnail is then the issue.
 */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h1280dp-mdpi")
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TabletScreensTest {
    @BeforeClass
    public static void server() throws Exception {
        StubServer.start(new PrintStream(new FileOutputStream(new File("target/stub-server.log"), true), true));
    }

    /** The reader opens and turns a page; a word submitted to the navigation panel's search opens the search results. */
    @Test
    public void aDownloadedIssueOpensAPageTurnsAndASearchShowsItsArticles() throws Exception {
        NewspaperView reader = ReaderTest.openReader();
        // The position text gives the issue date, then the page and the total page count, and the
        // reader must open on page 1 of 4.
        assertEquals("June 4, 2024 · Page 1/4", ReaderTest.position(reader));

        // The swipe on the render view must move exactly one page forward, to page 2 of 4.
        ReaderTest.swipe(reader.renderView, 700, 100, 600);
        assertEquals("June 4, 2024 · Page 2/4", ReaderTest.position(reader));
        ActivityShot.screenshot(reader, new File("target/start"), "TabletReader");

        SearchView search = reader.findViewById(R.id.search);
        // The query is submitted through the editor's search action, as the keyboard's search key
        // would submit it.
        search.queryView.requestFocus();
        search.queryView.setText("footbridge");
        search.queryView.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ActivityShot.idle(8000);
        // The top fragment of the reader's flow must now be the search results, whose view must
        // list the matching headline.
        BaseControllerFragment results = reader.flowFragment.getTopBaseFragment();
        assertTrue(String.valueOf(results), results instanceof SearchResultsFragment);
        assertTrue(Host.texts(results.requireView()).contains("Council approves new river footbridge"));
        ActivityShot.screenshot(reader, new File("target/start"), "TabletIssueSearch");
    }

    /** A search of stories shows the found article's headline. */
    @Test
    public void articleSearchShowsTheFoundHeadline() throws Exception {
        Host host = new Host();
        ArticleSearchTest.search(host, ArticleSearchTest.openSearch(host), "footbridge");
        assertTrue(host.visibleTexts().toString(), host.visibleTexts().contains("Council approves new river footbridge"));
        host.screenshot(new File("target/start"), "TabletSearch");
    }

    /** Home's first grouped card shows its article's headline (not its id) and the card's Read button. */
    @Test
    public void homeCardShowsItsHeadline() throws Exception {
        Host host = new Host();
        HomeFeedFragment feed = Reading.openHome(Reading.launch(host), host);
        // Through the Reading helpers, takes the first adapter row that is an ArticleGroupItem and
        // returns the view bound to it.
        View card = Reading.row(feed, Reading.firstRow(feed.getFeedAdapter(), ArticleGroupItem.class), host);
        List<String> texts = Host.texts(card);
        // The screenshot is saved before the assertions, so a card that fails them is still
        // captured.
        host.screenshot(new File("target/start"), "TabletHome");
        assertTrue(texts.toString(), texts.contains("Council approves new river footbridge") && !texts.contains("1101"));
        assertTrue(card.findViewById(R.id.article_read).isShown());
    }

    @Test
    public void theDocumentOpens() throws Exception {
        DownloadTest.onWifi();
        Application app = RuntimeEnvironment.getApplication();
        // Creates the DownloadService through Robolectric and registers its binder under the
        // service's component name, so a bindService call for that component connects to this
        // instance.
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class), service.onBind(new Intent()));
        Host host = new Host();
        Main main = host.launch();
        host.settle(20000);
        host.controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("magnoliabn2://com.evsanor.magnoliabn2.android/open?document-id=4001")));
        host.settle(20000);
        // The deep link makes the main activity start another activity, and Robolectric only
        // records it, so its intent is taken here.
        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        // The document reader is built from the recorded intent and taken through setup, because
        // Robolectric does not launch it on its own.
        DocumentReaderActivity reader = Robolectric.buildActivity(DocumentReaderActivity.class, intent).setup().get();
        ActivityShot.idle(5000);

        // Page 1 must be in the reader's page store, and the document's layout must list two pages
        // when getPages is called with false.
        assertNotNull("page 1 of the downloaded PDF", reader.getPageStore().getDocument(1));
        assertEquals(2, reader.documentItem.layout.getPages(false).size());
        ActivityShot.screenshot(reader, new File("target/start"), "TabletDocument");
    }
}
