/*
 * Checks the catalogue search on a phone-sized screen. Setting text in the hub's search field,
 * with no submit action, must switch to the publications search screen. There the first word must
 * match exactly one title. A second word typed into the search screen's own field must empty the
 * same list and show the formatted no-results message.
 */
package jobs;

import android.widget.TextView;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.oem.Main;
import com.evsanor.pressreader.android.publications.view.PublicationsListView;
import com.evsanor.pressreader.android.view.SearchView;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A word typed in the hub's search field opens the catalogue search with the titles that hold
 * it; a word no title holds shows the search's own message.
 */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class SearchTest {
    @BeforeClass
    public static void server() throws Exception {
        StubServer.start(new PrintStream(new FileOutputStream(new File("target/stub-server.log"), true), true));
    }

    @Test
    public void typedWordFindsItsTitlesAndAnUnknownWordSaysSo() throws Exception {
        Host host = new Host();
        Main main = host.launch();
        host.settle(20000);

        SearchView hubSearch = main.findViewById(R.id.search);
        hubSearch.searchEditText.setText("Harbour");
        // settle returns a text of the screen, and the assertion looks in it for the search
        // fragment's class name.
        String screen = host.settle(10000);
        assertTrue(screen, screen.contains("PublicationsSearchFragment"));
        // The list view is looked up once and kept, so the count after the second word is read
        // from the same adapter the first search filled.
        PublicationsListView results = main.findViewById(R.id.search_publications_view);
        assertEquals(1, results.itemsRecycler.getAdapter().getItemCount());
        host.screenshot(new File("target/start"), "search");

        SearchView search = main.findViewById(R.id.search_search);
        search.searchEditText.setText("Zebra");
        host.settle(10000);
        assertEquals(0, results.itemsRecycler.getAdapter().getItemCount());
        // The expected message is built from the same string resource with the word as its
        // argument, so the check follows the app's own wording.
        assertTrue(host.visibleTexts().contains(main.getString(R.string.onboarding_error_searching_publications, "Zebra")));
    }
}
