/*
 * Exercises the article audio player opened from the reader's listen button: start of playback,
 * pause with a held position, resume, skip, and moving on by itself when a clip ends. State is
 * read through the MediaControllerCompat taken from the player fragment's service connection. The
 * static helpers for finding the fragment, polling, reading playback state and media id, and
 * reading the radio notification's title are shared with HeadphonesTest. Each step polls with
 * until and then asserts, because until never fails by itself.
 */
package jobs;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.NewspaperView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.radio2.RadioFragment;
import start.Host;
import start.HostRunner;
import start.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The downloaded free issue's listen button opens the player, which plays the first article's
 * audio from the stand-in's radio server, pauses and holds its place, plays on, skips to the
 * next article and moves on by itself when its clip ends.
 */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class ListenTest {
    @BeforeClass
    public static void server() throws Exception {
        StubServer.start(new PrintStream(new FileOutputStream(new File("target/stub-server.log"), true), true));
    }

    /**
     * Depth-first over the given fragments and their child fragment managers, checking each
     * fragment before its children; null when no RadioFragment exists yet.
     */
    static RadioFragment radio(List<Fragment> fragments) {
        for (Fragment fragment : fragments) {
            if (fragment instanceof RadioFragment) {
                return (RadioFragment) fragment;
            }
            RadioFragment child = radio(fragment.getChildFragmentManager().getFragments());
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** Idles in steps of a tenth of a second until the condition holds or the time is up. */
    static void until(BooleanSupplier condition, long millis) throws InterruptedException {
        // A limit of 2000 allows at most 20 idles, a condition already true idles not at all, and
        // a time-out returns without failing, so callers assert afterwards.
        for (long spent = 0; spent < millis && !condition.getAsBoolean(); spent += 100) {
            ActivityShot.idle(100);
        }
    }

    static int state(MediaControllerCompat controller) {
        PlaybackStateCompat state = controller.getPlaybackState();
        // No playback state yet maps to STATE_NONE, so polls can compare before the session
        // publishes any state.
        return state == null ? PlaybackStateCompat.STATE_NONE : state.getState();
    }

    static String playing(MediaControllerCompat controller) {
        MediaMetadataCompat metadata = controller.getMetadata();
        // Missing metadata gives null, which checks such as "nbco02".equals(...) handle without
        // failing.
        return metadata == null ? null : metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);
    }

    static String notificationTitle(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : Shadows.shadowOf(manager).getAllNotifications()) {
            // Only a notification on the radio channel counts; String.valueOf turns a missing
            // title into "null" rather than null.
            if ("com.evsanor.pressreader.android.channel_radio".equals(notification.getChannelId())) {
                return String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE));
            }
        }
        // Null when no radio notification is posted.
        return null;
    }

    @Test
    public void listenPlaysTheIssuePausesAndSkips() throws Exception {
        NewspaperView reader = ReaderTest.openReader();

        // the reader's toolbar offers listening to the issue; the player opens and plays its first article
        ReaderTest.tap(reader.renderView, 180, 535, 1);
        // find returns the listen button only when it is shown, so the assert checks that the tap
        // brought it up.
        View listen = DownloadTest.find(reader.getWindow().getDecorView(), View.class, R.id.iv_tools_listen, null);
        assertNotNull(listen);
        listen.performClick();
        until(() -> radio(reader.getSupportFragmentManager().getFragments()) != null
                && radio(reader.getSupportFragmentManager().getFragments()).getViewModel().serviceConnection.mediaController != null, 10000);
        RadioFragment radio = radio(reader.getSupportFragmentManager().getFragments());
        assertNotNull(radio);
        MediaControllerCompat controller = radio.getViewModel().serviceConnection.mediaController;
        until(() -> state(controller) == PlaybackStateCompat.STATE_PLAYING, 15000);
        assertEquals(PlaybackStateCompat.STATE_PLAYING, state(controller));
        assertEquals("nbco01", playing(controller));
        String audio = controller.getMetadata().getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI);
        // The media URI must point at the stub server's radio path for this title and article, on
        // the port given in the stub.port system property.
        assertTrue(audio, audio.startsWith("https://localhost:" + System.getProperty("stub.port") + "/radio/service/nbco/nbco01"));
        until(() -> Host.texts(radio.requireView()).contains("Council approves new river footbridge"), 2000);
        assertTrue(Host.texts(radio.requireView()).contains("Council approves new river footbridge"));
        // The radio notification's title must name the same article the player screen shows.
        assertEquals("Council approves new river footbridge", notificationTitle(reader));

        // pause: the player holds the article and its place
        radio.requireView().findViewById(R.id.play_pause_button).performClick();
        until(() -> state(controller) == PlaybackStateCompat.STATE_PAUSED, 2000);
        assertEquals(PlaybackStateCompat.STATE_PAUSED, state(controller));
        // The position is taken on pause; after three seconds of idling it must be unchanged,
        // showing that playback did not advance.
        long position = controller.getPlaybackState().getPosition();
        ActivityShot.idle(3000);
        assertEquals(PlaybackStateCompat.STATE_PAUSED, state(controller));
        assertEquals("nbco01", playing(controller));
        assertEquals(position, controller.getPlaybackState().getPosition());

        // play on, then skip to the next article, which plays
        radio.requireView().findViewById(R.id.play_pause_button).performClick();
        until(() -> state(controller) == PlaybackStateCompat.STATE_PLAYING, 2000);
        assertEquals(PlaybackStateCompat.STATE_PLAYING, state(controller));
        radio.requireView().findViewById(R.id.skip_forward_button).performClick();
        // The wait needs the new media id and the playing state at the same time before it ends
        // early.
        until(() -> "nbco02".equals(playing(controller)) && state(controller) == PlaybackStateCompat.STATE_PLAYING, 5000);
        assertEquals("nbco02", playing(controller));
        assertEquals(PlaybackStateCompat.STATE_PLAYING, state(controller));
        until(() -> Host.texts(radio.requireView()).contains("Library extends weekend opening hours"), 2000);
        assertTrue(Host.texts(radio.requireView()).contains("Library extends weekend opening hours"));

        // when that clip ends the player moves on by itself: the screen shows the article the notification names
        until(() -> "nbco03".equals(playing(controller)), 10000);
        // nbco03 comes with no click; ten seconds is all the time allowed for the nbco02 clip to
        // end.
        assertEquals("nbco03", playing(controller));
        until(() -> Host.texts(radio.requireView()).contains("Farmers market returns to the square")
                && "Farmers market returns to the square".equals(notificationTitle(reader)), 500);
        // Only half a second is allowed for the screen and the notification to catch up with the
        // new media id.
        assertEquals("Farmers market returns to the square", notificationTitle(reader));
        assertTrue(Host.texts(radio.requireView()).toString(), Host.texts(radio.requireView()).contains("Farmers market returns to the square"));
        ActivityShot.screenshot(reader, new File("target/start"), "listen");
    }
}
