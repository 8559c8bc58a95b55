/*
 * Fallback playback state and metadata, used when the session reports none or no media ID.
 */
package app.media;

import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;

public final class MediaDefaults {
    public static final PlaybackStateCompat DEFAULT_PLAYBACK_STATE;
    public static final MediaMetadataCompat DEFAULT_METADATA;

    static {
        PlaybackStateCompat.Builder dBuilder = new PlaybackStateCompat.Builder();
        // STATE_NONE at position 0 and speed 0; the update time is fixed when the class is first
        // loaded.
        dBuilder.setState(PlaybackStateCompat.STATE_NONE, 0, 0, SystemClock.elapsedRealtime());
        DEFAULT_PLAYBACK_STATE = dBuilder.build();

        MediaMetadataCompat.Builder mBuilder = new MediaMetadataCompat.Builder();
        mBuilder.putString("android.media.metadata.MEDIA_ID", "");
        mBuilder.putLong("android.media.metadata.DURATION", 0);
        DEFAULT_METADATA = mBuilder.build();
    }

}
