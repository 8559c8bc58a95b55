/*
 * Polls the media controller on the main thread once a second and publishes an estimated position
 * to a LiveData. start() posts the first run at once, and each run posts the next one. stop()
 * cancels the pending run. The tracker is itself the posted Runnable, so removeCallbacks(this)
 * finds whichever run is queued.
 */
package app.radio2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import androidx.lifecycle.MutableLiveData;
import app.media.MediaBrowserController;

/**
 * While started, reads the media session's playback position once a second and posts it, in
 * milliseconds, to position.
 */
public final class PlaybackTracker implements Runnable {
    public final MutableLiveData<Integer> position = new MutableLiveData<>();
    private final MediaBrowserController connection;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public PlaybackTracker(MediaBrowserController connection) {
        this.connection = connection;
    }

    public final void start() {
        // Clearing first means repeated start() calls never leave two polling chains running side
        // by side.
        handler.removeCallbacks(this);
        handler.post(this);
    }

    public final void stop() {
        handler.removeCallbacks(this);
    }

    @Override
    public final void run() {
        MediaControllerCompat controller = connection.mediaController;
        PlaybackStateCompat state = controller != null ? controller.getPlaybackState() : null;
        if (state != null) {
            long pos = state.getPosition();
            // The session reports the position at its last update; playing time since then is added.
            if (state.getState() == PlaybackStateCompat.STATE_PLAYING) {
                // The elapsed time is scaled by speed. Example: position 10000 ms, last updated
                // 1500 ms ago at speed 1.0, gives 11500 ms; at speed 2.0 it gives 13000 ms.
                pos += (long) ((SystemClock.elapsedRealtime() - state.getLastPositionUpdateTime()) * state.getPlaybackSpeed());
            }
            position.setValue((int) pos);
        }
        // The next run is posted even when there is no controller or state yet, so polling goes on
        // until stop() is called.
        handler.postDelayed(this, 1000L);
    }
}
