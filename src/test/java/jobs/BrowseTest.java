package jobs;

import android.view.View;
import android.widget.PopupWindow;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.oem.Main;
import com.evsanor.pressreader.android.publications.view.PublicationsListView;
import com.evsanor.pressreader.android.view.LoadingStatusView;
import com.evsanor.pressreader.android.view.NavigationBarButton;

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
import java.util.List;

import app.core.Result;
import app.hub3.PublicationsListFragment;

import start.Host;
import start.HostRunner;
import start.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The start's home is the catalogue hub with the stand-in's titles; its Countries filter lists
 * the countries with their number of titles, a country opens its titles and the list's Categories
 * filter narrows them to a category. Back from an order opened on a list returns to that list, Back
 * on a list to the hub; the bottom bar's tabs share its width and mark the screen shown.
 */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class BrowseTest {
    @BeforeClass
    public static void server() throws Exception {
        StubServer.start(new PrintStream(new FileOutputStream(new File("target/stub-server.log"), true), true));
    }

    @Test
    public void hubCountryAndCategoryNarrowTheCatalogue() throws Exception {
        Host host = new Host();
        Main main = host.launch();
        String screen = host.settle(20000);
        assertTrue(screen, screen.contains("LocalStoreHubFragment > PublicationsFragment"));
        // two newspapers and a magazine, each with its latest issue's date
        assertEquals(3, Browsing.shown(main, "ThumbnailView").size());
        assertEquals(3, host.visibleTexts().stream().filter("June 2024"::equals).count());
        android.view.ViewGroup bar = main.findViewById(R.id.navigation_bar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            assertEquals(bar.getWidth() / bar.getChildCount(), bar.getChildAt(i).getWidth());
        }

        Browsing.tap(Browsing.text(main, "Countries"));
        host.settle(5000);
        List<String> panel = host.visibleTexts();
        assertEquals("1", panel.get(panel.indexOf("Canada") + 1));
        assertEquals("2", panel.get(panel.indexOf("United Kingdom") + 1));

        Browsing.tap(Browsing.text(main, "United Kingdom"));
        host.settle(10000);
        PublicationsListView list = main.findViewById(R.id.publications_list_view);
        assertEquals(2, list.itemsRecycler.getAdapter().getItemCount());
        // the list's tools menu turns its titles into rows and back into the grid, keeping both
        View tools = main.findViewById(R.id.publications_list_toolbar).findViewById(R.id.icon_tools);
        assertTrue(tools.isShown());
        for (String mode : new String[] {"List", "Grid"}) {
            Browsing.tap(tools);
            host.settle(3000);
            PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            Reading.clickable(Reading.byText(menu.getContentView(), mode)).performClick();
            host.settle(5000);
            assertEquals(mode, 2, list.itemsRecycler.getAdapter().getItemCount());
        }

        Browsing.tap(Browsing.text(main, "Categories"));
        host.settle(5000);
        Browsing.tap(Browsing.text(main, "business"));
        screen = host.settle(10000);
        assertTrue(screen, screen.endsWith("PublicationsListFragment > PublicationsListFragment > RouterFragment"));
        assertTrue(host.visibleTexts().contains("Business"));
        List<android.view.View> lists = Browsing.shown(main, "PublicationsListView");
        assertEquals(1, ((PublicationsListView) lists.get(lists.size() - 1)).itemsRecycler.getAdapter().getItemCount());
        host.screenshot(new File("target/start"), "browse");

        List<android.view.View> titles = Browsing.shown(main, "ThumbnailView");
        Browsing.tap(titles.get(titles.size() - 1));
        screen = host.settle(12000);
        assertTrue(screen, screen.contains("OemOrderFragment"));
        main.onBackPressed();
        screen = host.settle(10000);
        assertTrue(screen, screen.endsWith("PublicationsListFragment > PublicationsListFragment > RouterFragment"));
        main.onBackPressed();
        host.settle(5000);
        main.onBackPressed();
        screen = host.settle(5000);
        assertFalse(main.isFinishing());
        assertFalse(screen, screen.contains("PublicationsListFragment"));
        assertTrue(host.visibleTexts().contains("Countries"));

        bar.findViewById(R.id.tab_home).performClick();
        screen = host.settle(12000);
        assertTrue(screen, screen.contains("HomeFeedFragment"));
        assertTrue(((NavigationBarButton) bar.findViewById(R.id.tab_home)).isActive());
        assertFalse(((NavigationBarButton) bar.findViewById(R.id.tab_local_store)).isActive());
        host.screenshot(new File("target/start"), "browse-home");
    }

    /**
     * A list search that fails shows its error with the retry button; the retry searches again
     * and the titles it finds take the error away.
     */
    @Test
    public void failedListSearchShowsRetryThatBringsTheTitlesBack() throws Exception {
        Host host = new Host();
        Main main = host.launch();
        host.settle(20000);
        Browsing.tap(Browsing.text(main, "Countries"));
        host.settle(5000);
        Browsing.tap(Browsing.text(main, "United Kingdom"));
        host.settle(10000);
        PublicationsListFragment fragment = Reading.find(main.getSupportFragmentManager(), PublicationsListFragment.class);
        // the catalogue can't be read: the search ends in an error without data
        fragment.getViewModel().booksSearchCall.searchResults.setValue(new Result.Error<>("Catalogue not readable", true, null, false));
        host.settle(3000);
        LoadingStatusView status = main.findViewById(R.id.publications_list_loading_status_view);
        assertTrue(status.isShown());
        assertTrue(host.visibleTexts().contains("Catalogue not readable"));
        assertTrue(status.getButton().isShown());

        status.getButton().performClick();
        host.settle(10000);
        assertFalse(status.isShown());
        PublicationsListView list = main.findViewById(R.id.publications_list_view);
        assertEquals(2, list.itemsRecycler.getAdapter().getItemCount());
    }
}
