/*
 * Extends Robolectric's media player shadow in two ways. install sets a provider that Robolectric
 * asks about each data source: info fetches an http source in full, requires status 200, and takes
 * the duration from the WAV header. setPlaybackParams stores the params and starts or pauses the
 * player according to the speed, and getPlaybackParams returns the last params stored.
 */
package start;

import android.media.MediaPlayer;
import android.media.PlaybackParams;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.EnumSet;

/**
 * The host's media player for streamed audio. Robolectric's player plays what it is told a source
 * holds; as a device's player reads the stream, the source is fetched here and its length read
 * from its WAV header, and a stream the server refuses cannot be set. Its playback parameters
 * work as a device's: a speed above zero starts a prepared or paused player.
 */
@Implements(MediaPlayer.class)
public class ShadowStreamPlayer extends ShadowMediaPlayer {
    /**
     * The states from which a positive speed starts playback. In other states a positive speed is
     * only stored.
     */
    private static final EnumSet<State> RESUMABLE = EnumSet.of(State.PREPARED, State.PAUSED, State.PLAYBACK_COMPLETED);

    @RealObject
    private MediaPlayer player;
    /**
     * Normal speed and pitch until the app sets others.
     */
    private PlaybackParams params = new PlaybackParams().setSpeed(1.0F).setPitch(1.0F);

    /** Lets players learn their sources from the streams; called as the app starts. */
    public static void install() {
        setMediaInfoProvider(ShadowStreamPlayer::info);
    }

    @Implementation
    protected PlaybackParams getPlaybackParams() {
        return params;
    }

    @Implementation
    protected void setPlaybackParams(PlaybackParams params) {
        this.params = params;
        // For example, a speed of 1.5 starts a PAUSED player and a speed of 0 pauses a STARTED
        // one. A speed of 0 on a PREPARED player only stores the params.
        if (params.getSpeed() > 0 && RESUMABLE.contains(getState())) {
            player.start();
        } else if (params.getSpeed() == 0 && getState() == State.STARTED) {
            player.pause();
        }
    }

    static MediaInfo info(DataSource source) {
        String url = location(source);
        // Only locations starting with http are fetched; any other source fails here, at the point
        // the source is set.
        if (!url.startsWith("http")) {
            throw new IllegalArgumentException("not a stream: " + url);
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            int code = connection.getResponseCode();
            // Any status other than 200 makes setting the source fail with that code in the
            // message.
            if (code != 200) {
                throw new IllegalStateException("stream refused (HTTP " + code + "): " + url);
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                // The whole body is read into memory before the header is parsed.
                in.transferTo(body);
            }
            // 100 is the preparation delay, in milliseconds, given to MediaInfo.
            return new MediaInfo(durationMs(body.toByteArray()), 100);
        } catch (IOException e) {
            throw new IllegalStateException("stream unreadable: " + url, e);
        }
    }

    /** The length of a PCM WAV file: its data size over its bytes a second. */
    static int durationMs(byte[] wav) {
        ByteBuffer header = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        // A WAV body needs at least a 44-byte header that starts with the RIFF tag, read here in
        // little-endian order.
        if (wav.length < 44 || header.getInt(0) != 0x46464952 /* RIFF */) {
            throw new IllegalStateException("not a WAV stream");
        }
        // The offsets follow the canonical header: the byte rate is at 28 and the data chunk size
        // at 40. For example, 88200 data bytes at 44100 bytes a second give 88200*1000/44100 =
        // 2000 ms. The long product keeps large sizes from overflowing.
        int bytesPerSecond = header.getInt(28);
        int dataSize = header.getInt(40);
        return (int) (dataSize * 1000L / bytesPerSecond);
    }

    private static String location(DataSource source) {
        try {
            // DataSource keeps its location in the private dataSource field, read here by
            // reflection.
            Field field = DataSource.class.getDeclaredField("dataSource");
            field.setAccessible(true);
            return (String) field.get(source);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
