/*
 * Walks one free issue from its order screen through download, display in My Library and deletion,
 * and supplies helpers that other test classes reuse: a Wi-Fi setup, a deep-link sender, a view
 * finder and a library lookup for the nbco issue dated 20240604. The test polls the library until
 * the issue is fully downloaded, checks the reader intent, then leaves through the toolbar and
 * opens My Library with a second link. Deletion goes through a long press, the Delete action and
 * the confirmation dialog, after which the issue must leave both the screen and the library and
 * its folder must end up missing or empty.
 */
package jobs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.oem.Main;
import com.evsanor.pressreader.android.v2.thumbnail.view.MyLibraryThumbnailView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Locale;

import app.di3.AppComponent;
import app.library3.IssueItem;
import start.Host;
import start.HostRunner;
import start.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The free title's issue is ordered from its order screen (the order link), downloads over
 * Wi-Fi from the stand-in (licence, PDF, layout, word index, page images), shows in My Library
 * (the download link) as downloaded, and is deleted from there.
 */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class DownloadTest {
    @BeforeClass
    public static void server() throws Exception {
        StubServer.start(new PrintStream(new FileOutputStream(new File("target/stub-server.log"), true), true));
    }

    /** The device is on Wi-Fi (the app downloads on Wi-Fi only unless told otherwise). */
    static void onWifi() {
        // Sets a connected Wi-Fi network as active on the connectivity shadow, where the app's
        // network checks read it.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    static void link(Host host, String path) {
        // The path is appended to the app's scheme and host as given, so callers pass the query
        // already formed, e.g. "order?cid=nbco&date=20240604".
        host.controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("magnoliabn2://com.evsanor.magnoliabn2.android/" + path)));
    }

    /**
     * Depth-first search returning the first shown view of the given type whose id matches (0
     * matches any id) and whose text equals the given text (null matches any; a non-TextView never
     * matches a text). isShown also checks ancestors, so views inside a hidden parent never match.
     */
    static <T extends View> T find(View view, Class<T> type, int id, String text) {
        if (view.isShown() && type.isInstance(view) && (id == 0 || view.getId() == id)
                && (text == null || view instanceof TextView && text.contentEquals(((TextView) view).getText()))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            // Children are visited from last to first, so among overlapping matches the one drawn
            // on top is found first.
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                T found = find(((ViewGroup) view).getChildAt(i), type, id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when nothing in the subtree matches; callers that click the result then fail with a
        // NullPointerException.
        return null;
    }

    static IssueItem issue() throws Exception {
        // The date is parsed as midnight in the default time zone; a null result is read by the
        // tests as the issue being absent from the library.
        return AppComponent.getInstance().getLibrary().findByIdAndDate("nbco", new SimpleDateFormat("yyyyMMdd", Locale.US).parse("20240604"));
    }

    @Test
    public void orderedFreeIssueDownloadsShowsInMyLibraryAndIsDeleted() throws Exception {
        onWifi();
        Host host = new Host();
        Main main = host.launch();
        host.settle(20000);
        View decor = main.getWindow().getDecorView();

        // the order screen of the free title's issue; "Open" orders it and opens the reader
        link(host, "order?cid=nbco&date=20240604");
        // settle returns text naming what is now shown; here it must include the order screen's
        // fragment.
        assertTrue(host.settle(15000).contains("OemOrderFragment"));
        find(decor, View.class, R.id.order_btn_ok, null).performClick();
        IssueItem issue = null;
        // At most 30 settles of one second each, ending early once the library item exists and is
        // fully downloaded.
        for (int i = 0; i < 30 && (issue == null || !issue.isFullyDownloaded()); i++) {
            host.settle(1000);
            issue = issue();
        }
        assertNotNull(issue);
        assertTrue(issue.isFullyDownloaded() && issue.hasPdf() && issue.hasLayout());
        // Ordering also starts the newspaper reader, and its issue_id extra must be the downloaded
        // issue's id.
        Intent reader = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(NewspaperView.class.getName(), reader.getComponent().getClassName());
        assertEquals(issue.getIssueId(), reader.getStringExtra("issue_id"));

        // back from the order screen, the download link opens My Library with the downloaded issue
        ViewGroup toolbar = find(decor, ViewGroup.class, R.id.toolbar, null);
        // The first ImageButton found in the toolbar, searching last child first, is clicked to
        // leave the order screen.
        find(toolbar, ImageButton.class, 0, null).performClick();
        host.settle(5000);
        link(host, "download?cid=nbco&date=20240604");
        // The download link must show My Library, where the title and the issue's month are then
        // read.
        assertTrue(host.settle(15000).contains("MyLibraryFragment"));
        assertTrue(host.visibleTexts().contains("The Northbridge Courier"));
        assertTrue(host.visibleTexts().contains("June 2024"));
        host.screenshot(new File("target/start"), "download");

        // a long press selects the issue; Delete and Yes remove it with its files
        File dir = issue.getIssueDir(false);
        // The folder is recorded and checked before deletion so the final loop can confirm its
        // files were removed.
        assertTrue(dir.exists());
        // A long press on the first shown thumbnail selects the issue so the Delete action can be
        // found.
        find(decor, MyLibraryThumbnailView.class, 0, null).performLongClick();
        host.settle(3000);
        find(decor, View.class, R.id.delete, null).performClick();
        host.settle(3000);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(Host.texts(confirm.getWindow().getDecorView()).contains("Delete the selected items from My Library?"));
        // button1 is the dialog's positive button, the one that confirms the deletion.
        find(confirm.getWindow().getDecorView(), View.class, android.R.id.button1, null).performClick();
        // showsText waits up to 20 seconds for the empty-library message.
        assertTrue(host.showsText("No downloaded issues yet", 20000));
        assertNull(issue());
        // the files go on the common executor (a late bind of the removed row may make the empty folder again)
        for (int i = 0; i < 100 && dir.list() != null && dir.list().length > 0; i++) {
            // At most 100 waits of 100 ms, about ten seconds; a missing folder and an empty one
            // both end the loop and pass the assert.
            Thread.sleep(100);
        }
        assertTrue(dir.list() == null || dir.list().length == 0);
    }
}
