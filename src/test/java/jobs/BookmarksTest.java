/*
 * Drives the bookmark and collection flows through the article screen, reading results back from
 * the article's more menu and the stub server's log. First, as an anonymous reader, the tools'
 * bookmark icon saves the first home article, and My Library must list it. Then, signed in, the
 * same article is saved through "Save to collection". Finally the bookmark icon removes it and
 * saves it again. Before each remove or save, the test counts the matching DELETE and PUT lines in
 * the server log, so the wait can tell a new request from earlier ones.
 */
package jobs;

import android.app.Dialog;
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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.List;

import app.article2.ArticleFragment;
import homefeed.HomeFeedFragment;
import start.Host;
import start.HostRunner;
import start.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * An anonymous reader's bookmark saves an article to Read later (the menu names it, My Library
 * lists it); a signed-in reader saves an article to a collection from the article's menu ("Save to
 * collection": the reader's collections, the default one chosen); the menu then names it.
 */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class BookmarksTest {
    @BeforeClass
    public static void server() throws Exception {
        StubServer.start(new PrintStream(new FileOutputStream(new File("target/stub-server.log"), true), true));
    }

    @Test
    public void articleSavedToTheReadersCollection() throws Exception {
        Host host = new Host();
        Main main = Reading.launch(host);

        // before signing in, the tools' bookmark icon saves the article to the device account's Read later
        Reading.openFirstArticle(main, host, Reading.openHome(main, host));
        main.findViewById(R.id.tools_bookmark_icon).performClick();
        // A condition that is always false makes waitFor a fixed pause, which gives the bookmark's
        // save time to finish before the menu is read.
        Reading.waitFor(5000, () -> false);
        PopupWindow anonymous = articleMenu(main);
        // The message argument prints every text of the menu when the assertion fails.
        assertTrue(Host.texts(anonymous.getContentView()).toString(), Host.texts(anonymous.getContentView()).contains("Collections: Read later"));
        Reading.screenshot(main, anonymous, "J12anonymous");
        anonymous.dismiss();
        main.findViewById(R.id.tab_my_library).performClick();
        // The article saved while anonymous is matched by the title constant that
        // SavedArticlesTest holds. It must show anywhere in the window before the reader signs in.
        assertTrue(Reading.waitFor(10000, () -> Host.texts(main.getWindow().getDecorView()).contains(SavedArticlesTest.TITLE)));
        Reading.signIn(main, host);
        HomeFeedFragment feed = Reading.openHome(main, host);
        ArticleFragment article = Reading.openFirstArticle(main, host, feed);

        // saveToCollection opens the dialog from the article's own more menu and returns it only
        // after its collection list shows.
        Dialog dialog = saveToCollection(main);
        List<String> texts = Host.texts(dialog.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Create new collection") && texts.contains("Read later"));
        // Host.texts lists texts in tree order, so this reads the text that directly follows the
        // "Read later" entry. The check depends on that neighbour coming next in the layout.
        assertEquals("0", texts.get(texts.indexOf("Read later") + 1));
        Reading.clickable(Reading.byText(dialog.getWindow().getDecorView(), "OK")).performClick();
        Reading.waitFor(3000, () -> false);

        // the article's menu now names the collection that holds it
        PopupWindow menu = articleMenu(main);
        assertTrue(Host.texts(menu.getContentView()).toString(), Host.texts(menu.getContentView()).contains("Collections: Read later"));
        Reading.screenshot(main, menu, "bookmarks");
        menu.dismiss();

        // the tools' bookmark icon takes it out of its collections; tapped again, it saves it to Read later
        String collections = "/api/v1/articles/" + article.getDetailsView().article.getDisplayName() + "/collections/ -> 200";
        // Counts taken before the tap are the baselines, so the waits below succeed only on a
        // request made after this point.
        int put = CommentsTest.served("PUT " + collections);
        int delete = CommentsTest.served("DELETE " + collections);
        main.findViewById(R.id.tools_bookmark_icon).performClick();
        // The first tap on the saved article must send a DELETE for its collections, and the menu
        // must then stop naming Read later.
        assertTrue(Reading.waitFor(5000, () -> CommentsTest.served("DELETE " + collections) > delete));
        // The pause lets the change reach the menu after the request is logged.
        Reading.waitFor(2000, () -> false);
        menu = articleMenu(main);
        assertFalse(Host.texts(menu.getContentView()).toString(), Host.texts(menu.getContentView()).contains("Collections: Read later"));
        menu.dismiss();
        main.findViewById(R.id.tools_bookmark_icon).performClick();
        // The second tap must send a PUT, saving the article to Read later again.
        assertTrue(Reading.waitFor(5000, () -> CommentsTest.served("PUT " + collections) > put));
        Reading.waitFor(2000, () -> false);
        menu = articleMenu(main);
        assertTrue(Host.texts(menu.getContentView()).toString(), Host.texts(menu.getContentView()).contains("Collections: Read later"));
        Reading.screenshot(main, menu, "J12bookmark");
    }

    /**
     * Taps the tools' more icon, waits, then takes the latest popup window Robolectric recorded
     * for the application. The assertion guards against picking up an older popup that is no
     * longer showing.
     */
    private static PopupWindow articleMenu(Main main) throws Exception {
        main.findViewById(R.id.tools_more_icon).performClick();
        Reading.waitFor(3000, () -> false);
        PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        return menu;
    }

    /** The article menu's "Save to collection", once the reader's collections have loaded. */
    private static Dialog saveToCollection(Main main) throws Exception {
        PopupWindow menu = articleMenu(main);
        Reading.clickable(Reading.byText(menu.getContentView(), "Save to collection")).performClick();
        // The wait ends as soon as the latest dialog shows "Read later", taken as the sign that
        // the collections have loaded. Its result is not asserted, so after the timeout the latest
        // dialog is returned anyway.
        Reading.waitFor(3000, () -> Reading.byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Read later") != null);
        return ShadowDialog.getLatestDialog();
    }
}
