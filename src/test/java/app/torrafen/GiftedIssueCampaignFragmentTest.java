/*
 * Drives a campaign deep link through the running app and checks how it fails. The launched host
 * settles, then a campaign?id=77 view intent goes to the already running activity. After a second
 * settle, the latest toast must be the connection error string, and the screen description must no
 * longer name GiftedIssueCampaignFragment.
 */
package app.torrafen;

import android.content.Intent;
import android.net.Uri;

import com.evsanor.magnoliabn2.android.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

import start.Host;
import start.HostRunner;
import start.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * A gift campaign's landing (deep link campaign?id=) loads its promo block; a campaign whose video
 * ad partner is not part of this build closes with the code's connection message.
 */
@RunWith(HostRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class GiftedIssueCampaignFragmentTest {
    @BeforeClass
    public static void server() throws Exception {
        // The true flag of FileOutputStream appends to the log every test class writes, and the
        // PrintStream's autoflush keeps lines written before a failure.
        StubServer.start(new PrintStream(new FileOutputStream(new File("target/stub-server.log"), true), true));
    }

    @Test
    public void campaignWithoutItsVideoPartnerClosesWithTheConnectionMessage() throws Exception {
        Host host = new Host();
        host.launch();
        host.settle(20000);
        // newIntent hands the link to the activity the launch already settled, rather than
        // starting a new one.
        host.controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("magnoliabn2://com.evsanor.magnoliabn2.android/campaign?id=77")));
        String screen = host.settle(15000);

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_connection), ShadowToast.getTextOfLatestToast());
        // settle returns a text description of the screen; passing it as the assertion message
        // shows what was still open on failure.
        assertFalse(screen, screen.contains("GiftedIssueCampaignFragment"));
    }
}
