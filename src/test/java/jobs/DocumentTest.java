/*
 * Drives the app through a document deep link and then through My Library, checking that the
 * document reader opens, shows a two-page PDF and logs its screen for analytics. The class hook
 * starts the stub server once per class, appending to target/stub-server.log so several test
 * classes share one log. The test fakes an active Wi-Fi connection and binds a real
 * DownloadService instance before launching the host. Activities started by Main are only recorded
 * by Robolectric, so each one is popped from Main's shadow and built by hand.
 */
package jobs;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.downloading.DownloadService;
import com.evsanor.pressreader.android.documents.DocumentReaderActivity;
import com.evsanor.pressreader.android.oem.Main;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

import start.Host;
import start.HostRunner;
import start.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * A catalogue document opened from a link enters the library; from My Library it opens in the
 * document reader, its PDF fetched and drawn by the page renderer stand-in.
 */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class DocumentTest {
    @BeforeClass
    public static void server() throws Exception {
        // The second true turns on autoflush, so each logged request reaches the file even if the
        // test stops mid-run.
        StubServer.start(new PrintStream(new FileOutputStream(new File("target/stub-server.log"), true), true));
    }

    @Test
    public void documentFromTheLibraryOpensInTheReader() throws Exception {
        // the host is a device on Wi-Fi, and it binds the app's download service
        Application app = RuntimeEnvironment.getApplication();
        // Connectivity checks in the app read the active network set on this shadow, here a
        // connected Wi-Fi network.
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The service goes through its Robolectric create step once, and its binder is registered
        // below, so every bindService call for this component name receives that same binder.
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class), service.onBind(new Intent()));

        // ShadowLog keeps entries for this tag only at the set level, and the analytics assertion
        // at the end reads them.
        ShadowLog.setLoggable("AnalyticsStub", Log.VERBOSE);
        Host host = new Host();
        Main main = host.launch();
        host.settle(20000);
        // The link arrives as a new intent on the running Main rather than as a fresh launch.
        host.controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("magnoliabn2://com.evsanor.magnoliabn2.android/open?document-id=4001")));
        host.settle(20000);
        // The next started activity must be the document reader, or the link was not handled as a
        // document.
        Intent first = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(DocumentReaderActivity.class.getName(), first.getComponent().getClassName());
        // setup() runs create, start, post-create, resume and visible, so the reader is laid out
        // before it is idled.
        DocumentReaderActivity reader = Robolectric.buildActivity(DocumentReaderActivity.class, first).setup().get();
        ActivityShot.idle(3000);
        // Leaving this first reader returns to Main, whose library should now hold the linked
        // document.
        reader.onBackPressed();

        // The document title appearing in My Library shows that opening the link added it there.
        main.findViewById(R.id.tab_my_library).performClick();
        host.settle(10000);
        assertTrue(host.visibleTexts().toString(), host.visibleTexts().contains("Northbridge visitors' guide"));
        ((ViewGroup) main.findViewById(R.id.downloads_recycler_view)).getChildAt(0).performClick();
        host.settle(2000);
        // The first row of the downloads list starts a second reader; this intent, not the first,
        // is the one checked below.
        Intent fromLibrary = Shadows.shadowOf(main).getNextStartedActivity();
        reader = Robolectric.buildActivity(DocumentReaderActivity.class, fromLibrary).setup().get();
        ActivityShot.idle(3000);
        // The tap is followed by a short idle so touch handling and drawing finish before the
        // assertions read the reader.
        tap(reader.renderView);
        ActivityShot.idle(500);

        // Page 1 must be in the reader's page store and the layout must report two pages, matching
        // the "Page 1/2" label read from the window.
        assertNotNull("page 1 of the downloaded PDF", reader.getPageStore().getDocument(1));
        assertEquals(2, reader.documentItem.layout.getPages(false).size());
        assertTrue(Host.texts(reader.getWindow().getDecorView()).contains("Page 1/2"));
        // the reader's screen reaches the analytics stand-in
        assertTrue(ShadowLog.getLogsForTag("AnalyticsStub").stream().anyMatch(item -> item.msg.contains("screen_class=PR_Replica, screen_name=Northbridge visitors' guide")));
        ActivityShot.screenshot(reader, new File("target/start"), "document");
    }

    /**
     * Sends a down and then an up event at the same centre point, 50 ms apart, so the gesture
     * reads as a tap and not a move; a view 360 wide and 500 high is touched at (180, 250).
     */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
