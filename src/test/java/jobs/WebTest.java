/*
 * Checks two ways a web page leaves the app. The online-view row on the More screen loads its page
 * into the app's WebViewerLayout, and an open-web-page deep link starts a browser VIEW intent.
 * Both use one page address on the stub server, built from the stub.port system property, and the
 * test compares the loaded and started URLs to it exactly.
 */
package jobs;

import android.content.Intent;
import android.net.Uri;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.oem.Main;
import com.evsanor.pressreader.android.view.WebViewerLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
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
 * The online view the remote config puts on the More screen opens its page in the app's web
 * viewer; a link to open a web page hands it to the browser.
 */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class WebTest {
    @BeforeClass
    public static void server() throws Exception {
        StubServer.start(new PrintStream(new FileOutputStream(new File("target/stub-server.log"), true), true));
    }

    @Test
    public void onlineViewOpensInTheWebViewerAndAWebLinkInTheBrowser() throws Exception {
        // Integer.getInteger reads the port from a system property. The trailing slash is part of
        // the value both equality checks compare against.
        String page = "https://localhost:" + Integer.getInteger("stub.port") + "/online/";
        Host host = new Host();
        Main main = host.launch();
        host.settle(20000);

        main.findViewById(R.id.tab_more).performClick();
        host.settle(10000);
        // the row's title and page come from the stand-in's get-config
        assertTrue(host.visibleTexts().toString(), host.visibleTexts().contains("Today's highlights"));
        main.findViewById(R.id.button_online_view).performClick();
        String screen = host.settle(10000);
        // The web viewer is hosted by the MyTitles fragment, which must be on screen.
        assertTrue(screen, screen.contains("MyTitlesFragment"));
        WebViewerLayout viewer = main.findViewById(R.id.webview);
        // Robolectric's shadow web view records the last URL passed to it, so no real page load is
        // needed.
        assertEquals(page, Shadows.shadowOf(viewer.webView).getLastLoadedUrl());
        host.screenshot(new File("target/start"), "web");

        host.controller.newIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("magnoliabn2://com.evsanor.magnoliabn2.android/open-web-page?url=" + Uri.encode(page))));
        host.settle(5000);
        Intent browser = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The browser intent must carry the page unchanged.
        assertEquals(page, browser.getDataString());
    }
}
