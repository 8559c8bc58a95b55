/*
 * Plants a Timber tree that keeps each logged message starting with "runJavaScript:", so every
 * script the dialog runs is captured. It then launches the app so the bundle is downloaded and
 * unpacked, builds the popup dialog and checks which file its WebView loaded. The Robolectric
 * WebView runs no JavaScript, so the test calls the "jwindow" bridge itself with the page's init
 * and ready commands. Finally it checks the first script, one expected among the rest, and the
 * last.
 */
package app.popup;

import android.webkit.WebView;

import com.evsanor.pressreader.android.oem.Main;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import app.download.ResourceEntry;
import app.ui.actions.ActionsViewBuilder;
import start.Host;
import start.HostRunner;
import start.StubServer;
import timber.log.Timber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The popups page of the online-view bundle: the start downloads and unpacks the bundle the
 * stand-in lists, the popup dialog loads its popups.html, and the page's calls through the
 * "jwindow" bridge get the dialog's answers.
 */
@RunWith(HostRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class PopupDialogTest {
    @BeforeClass
    public static void server() throws Exception {
        StubServer.start(new PrintStream(new FileOutputStream(new File("target/stub-server.log"), true), true));
    }

    @Test
    public void popupsPageOfTheBundleTalksThroughTheBridge() throws Exception {
        List<String> scripts = new ArrayList<>();
        // Planted before launch so no script run during start-up is missed.
        Timber.plant(new Timber.Tree() {
            @Override
            protected void log(int priority, String tag, String message, Throwable t) {
                if (message.startsWith("runJavaScript:")) {
                    // Only the script text after the prefix is stored.
                    scripts.add(message.substring("runJavaScript:".length()));
                }
            }
        });
        Host host = new Host();
        Main main = host.launch();
        host.settle(20000);

        File page = new File(ResourceEntry.root.getDir(), "popups.html");
        assertTrue("the bundle is unpacked", page.isFile());
        PopupDialog dialog = new ActionsViewBuilder(main).build();
        ShadowWebView web = Shadows.shadowOf(dialog.webView);
        // The page is loaded straight from the unpacked file, with systemName=Android as its
        // query.
        assertEquals("file://" + page.getAbsolutePath() + "?systemName=Android", web.getLastLoadedUrl());

        // what the page's script does once loaded (the host runs no JavaScript)
        PopupDialog.JsBridge bridge = (PopupDialog.JsBridge) web.getJavascriptInterface("jwindow");
        bridge.call("cmd=init");
        bridge.call("cmd=ready");
        // Gives the dialog time to answer the bridge calls before the captured scripts are
        // checked.
        host.settle(2000);
        // Init must come first and SetOnlineState last; the Parameters script may appear anywhere
        // in between.
        assertTrue(scripts.toString(), scripts.get(0).startsWith("TextViewAPI.Init({systemName:'Android'"));
        assertTrue(scripts.toString(), scripts.contains("TextViewAPI.Parameters({ IsDeviceAccount:1, noEventStream:1, SFisDisabled:1, enableOpinions:0, allowDeviceAccountSharing: 0})"));
        assertTrue(scripts.toString(), scripts.get(scripts.size() - 1).startsWith("TextViewAPI.SetOnlineState("));
        assertTrue(dialog.initialized);
    }
}
