/*
 * Sends view links to the running Main through host.controller.newIntent and checks the screen
 * each one opens. A country link in the app's own scheme must open that country's list. An order
 * link must open the issue's order screen. An https link on the deeplink host must, after checking
 * that the package manager gives it to Main alone, open the order screen of that title's latest
 * issue. Back is pressed between the order link and the web link.
 */
package jobs;

import android.content.Intent;
import android.net.Uri;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.oem.Main;
import com.evsanor.pressreader.android.publications.view.PublicationsListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.List;

import start.Host;
import start.HostRunner;
import start.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Links handed to Main open their screens: the catalogue of a country (the app's scheme, a
 * lower-case code as links give it), an issue's order screen, and a title's web address
 * (/country/title, resolved by the service) the order screen of its latest issue; the package manager
 * hands such a web address to Main.
 */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class DeepLinkTest {
    @BeforeClass
    public static void server() throws Exception {
        StubServer.start(new PrintStream(new FileOutputStream(new File("target/stub-server.log"), true), true));
    }

    @Test
    public void linksOpenTheirScreens() throws Exception {
        Host host = new Host();
        Main main = host.launch();
        host.settle(20000);
        // The app's links are the scheme string resource, "://", the package name and a path, so
        // they change with the build's resources.
        String scheme = main.getString(R.string.scheme) + "://" + main.getPackageName() + "/";

        // The country code comes in lower case. The list must still name the country and hold its
        // 2 titles.
        host.controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(scheme + "publications?country=gb")));
        String screen = host.settle(12000);
        assertTrue(screen, screen.contains("PublicationsListFragment"));
        assertTrue(host.visibleTexts().contains("United Kingdom"));
        PublicationsListView list = main.findViewById(R.id.publications_list_view);
        assertEquals(2, list.itemsRecycler.getAdapter().getItemCount());

        // cid names the title and date the issue, as year, month and day digits.
        host.controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(scheme + "order?cid=ghmo&date=20240501")));
        screen = host.settle(12000);
        assertTrue(screen, screen.endsWith("OemOrderFragment"));
        assertTrue(host.visibleTexts().contains("Garden & Home Monthly May 2024"));
        // Back leaves the order screen before the web link is sent, so the next check sees a
        // freshly opened order screen.
        main.onBackPressed();
        host.settle(3000);

        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://" + main.getString(R.string.deeplink_host) + "/gb/harbour-evening-post"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        // The BROWSABLE category matches what a browser sends. Exactly one activity, Main, must
        // take the link.
        List<android.content.pm.ResolveInfo> handlers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(web, 0);
        assertEquals(1, handlers.size());
        assertEquals(Main.class.getName(), handlers.get(0).activityInfo.name);
        host.controller.newIntent(web);
        screen = host.settle(12000);
        assertTrue(screen, screen.endsWith("OemOrderFragment"));
        assertTrue(host.visibleTexts().contains("Harbour Evening Post June 2024"));
        assertTrue(host.visibleTexts().contains("Tue, Jun 4, 2024"));
        host.screenshot(new File("target/start"), "deep-link");
    }
}
