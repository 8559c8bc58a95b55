/*
 * Opens the downloaded issue in the reader, starts the listen player and checks that a noisy-audio
 * broadcast pauses it while it keeps the current article. It reuses the reader-opening and tap
 * helpers of ReaderTest and the fragment search, polling and state helpers of ListenTest. The
 * media controller is taken from the player's service connection once that exists.
 */
package jobs;

import android.content.Intent;
import android.media.AudioManager;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.NewspaperView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

import start.HostRunner;
import start.StubServer;

import static jobs.ListenTest.playing;
import static jobs.ListenTest.radio;
import static jobs.ListenTest.state;
import static jobs.ListenTest.until;
import static org.junit.Assert.assertEquals;

/** The player pauses when the device tells that its audio becomes noisy (headphones unplugged). */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class HeadphonesTest {
    @BeforeClass
    public static void server() throws Exception {
        StubServer.start(new PrintStream(new FileOutputStream(new File("target/stub-server.log"), true), true));
    }

    @Test
    public void unpluggedHeadphonesPauseThePlayer() throws Exception {
        NewspaperView reader = ReaderTest.openReader();
        // The same tap at (180, 535) that ListenTest makes comes before the search for the listen
        // button, which find returns only when shown.
        ReaderTest.tap(reader.renderView, 180, 535, 1);
        DownloadTest.find(reader.getWindow().getDecorView(), View.class, R.id.iv_tools_listen, null).performClick();
        // Both the radio fragment and its controller must exist; until returns quietly on
        // time-out, so a missing controller surfaces only in the asserts that follow.
        until(() -> radio(reader.getSupportFragmentManager().getFragments()) != null
                && radio(reader.getSupportFragmentManager().getFragments()).getViewModel().serviceConnection.mediaController != null, 10000);
        MediaControllerCompat controller = radio(reader.getSupportFragmentManager().getFragments()).getViewModel().serviceConnection.mediaController;
        until(() -> state(controller) == PlaybackStateCompat.STATE_PLAYING, 15000);
        assertEquals(PlaybackStateCompat.STATE_PLAYING, state(controller));

        // ACTION_AUDIO_BECOMING_NOISY is the platform broadcast for audio leaving the headphones;
        // sent from the reader, it reaches any receiver registered for it.
        reader.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        until(() -> state(controller) == PlaybackStateCompat.STATE_PAUSED, 2000);
        assertEquals(PlaybackStateCompat.STATE_PAUSED, state(controller));
        // While paused the player still holds the first article, nbco01.
        assertEquals("nbco01", playing(controller));
    }
}
