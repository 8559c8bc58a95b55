/*
 * Connects to a media browser service as soon as it is constructed and exposes the session to
 * observers through LiveData. MediaBrowserCompat reports the connection to ConnectionCallback.
 * That callback builds a MediaControllerCompat from the session token, registers
 * ControllerCallback and seeds the current metadata and playback state. Only then does it store
 * the controller and flag the connection. ControllerCallback keeps the last playback state and,
 * while it is playing, recomputes the position once a second on a main-looper handler.
 */
package app.media;

import app.util.MathHelper;

import android.content.ComponentName;
import android.content.Context;
import android.media.MediaMetadata;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.os.SystemClock;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

final public class MediaBrowserController {
    final public MediaBrowserCompat mediaBrowser;
    /**
     * Null until ConnectionCallback.onConnected assigns it; sendCommand and onConnected check it
     * before use.
     */
    public MediaControllerCompat mediaController;

    final public MutableLiveData<Boolean> isConnected;
    final public MutableLiveData<PlaybackStateCompat> playbackState;
    final public MutableLiveData<MediaMetadataCompat> metadata;
    final public MutableLiveData<Boolean> isError;
    /**
     * hasSessionEvent and languageInstallRequested start with no value; only session events in
     * ControllerCallback set them to true.
     */
    final public MutableLiveData<Boolean> hasSessionEvent;
    final public MutableLiveData<Boolean> languageInstallRequested;
    final public MutableLiveData<Integer> durationMs;
    final public MutableLiveData<Integer> progressMs;

    final public ConnectionCallback connectionCallback;

    /**
     * postValue delivers these defaults on the main thread later, so observers see false, the
     * default state and the default metadata rather than null. connect() starts at once, and its
     * results arrive in connectionCallback.
     */
    public MediaBrowserController(Context context, ComponentName componentName) {
        isConnected = new MutableLiveData<>();
        isConnected.postValue(false);
        playbackState = new MutableLiveData<>();
        playbackState.postValue(MediaDefaults.DEFAULT_PLAYBACK_STATE);
        metadata = new MutableLiveData<>();
        metadata.postValue(MediaDefaults.DEFAULT_METADATA);
        isError = new MutableLiveData<>();
        isError.postValue(false);
        hasSessionEvent = new MutableLiveData<>();
        languageInstallRequested = new MutableLiveData<>();
        durationMs = new MutableLiveData<>();
        progressMs = new MutableLiveData<>();

        connectionCallback = new ConnectionCallback(context);
        mediaBrowser = new MediaBrowserCompat(context, componentName,connectionCallback, null);
        Log.d("MediaBrowserCompat", "Connecting to a MediaBrowserService.");
        mediaBrowser.connect();
    }

    /**
     * Ends the session from this side by disconnecting the browser and, if a controller was
     * obtained, sending stop to the session. The controller field stays set.
     */
    public void onConnected() {
        mediaBrowser.disconnect();
        if (mediaController != null) {
            mediaController.getTransportControls().stop();
        }
    }

    /**
     * Does nothing before a controller exists. Once connected, a null or empty command throws
     * IllegalArgumentException instead of reaching the session. No result receiver is passed, so
     * replies are not read.
     */
    public void sendCommand(String str, Bundle bundle) {
        if (mediaController != null) {
            if (TextUtils.isEmpty(str)) {
                throw new IllegalArgumentException("command must neither be null nor empty");
            }
            mediaController.sendCommand(str, bundle, null);
        }

    }

    final public class ConnectionCallback extends MediaBrowserCompat.ConnectionCallback {
        final public Context context;
        final public ControllerCallback controllerCallback;

        public ConnectionCallback(Context context) {
            this.context = context;
            controllerCallback = new ControllerCallback();
        }

        @Override
        public void onConnected() {
            MediaControllerCompat mediaController = new MediaControllerCompat(context, mediaBrowser.getSessionToken());
            // Register the controller callback with the new session controller
            mediaController.registerCallback(controllerCallback, new Handler());
            // Pushes the session's current values through the same callbacks, so metadata,
            // duration and playback state are set without waiting for the first change. A progress
            // tick also starts if the session is already playing.
            controllerCallback.onMetadataChanged(mediaController.getMetadata());
            controllerCallback.onPlaybackStateChanged(mediaController.getPlaybackState());
            // Assigned only after the callback is registered and seeded, so sendCommand stays a
            // no-op until then.
            MediaBrowserController.this.mediaController = mediaController;
            isConnected.postValue(true);
        }

        @Override
        public void onConnectionSuspended() {
            isConnected.postValue(false);
        }

        @Override
        public void onConnectionFailed() {
            isConnected.postValue(false);
        }
    }

    /**
     * lastPlaybackState is shared between onPlaybackStateChanged and updateProgress; the handler
     * runs the once-a-second progress ticks on the main looper.
     */
    final public class ControllerCallback extends MediaControllerCompat.Callback {
        public PlaybackStateCompat lastPlaybackState;
        final public Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void onSessionReady() {
            // no-op
        }

        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            if (metadata != null) {
                durationMs.postValue((int) metadata.getLong("android.media.metadata.DURATION"));
            }

            // Null metadata, or metadata without a MEDIA_ID string, is replaced by
            // DEFAULT_METADATA, so observers receive a non-null value.
            MediaBrowserController.this.metadata.postValue(
                    (metadata == null ? null : metadata.getString("android.media.metadata.MEDIA_ID")) == null ? MediaDefaults.DEFAULT_METADATA : metadata
            );
        }

        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            lastPlaybackState = state;
            if (state != null && state.getState() == PlaybackStateCompat.STATE_PLAYING) {
                updateProgress();
            }

            MediaBrowserController.this.playbackState.postValue(state == null ? MediaDefaults.DEFAULT_PLAYBACK_STATE : state);
        }

        /**
         * Extrapolates from the last report: elapsed time since its update, times speed, plus its
         * position, divided by 1000. For example, position 30000 ms reported 2500 ms ago at speed
         * 1.0 gives 32500, and 32.5 is passed to MathHelper.round.
         */
        public final void updateProgress() {
            if (lastPlaybackState != null && lastPlaybackState.getState() == PlaybackStateCompat.STATE_PLAYING) {
                long timeDelta = SystemClock.elapsedRealtime() - lastPlaybackState.getLastPositionUpdateTime();
                float position = timeDelta * lastPlaybackState.getPlaybackSpeed() + lastPlaybackState.getPosition();
                progressMs.postValue(MathHelper.round(position / 1000));
            }

            // Only a playing state schedules the next tick, so the loop ends once a newer state is
            // not playing; buffering resets the progress to 0.
            if (lastPlaybackState != null && lastPlaybackState.getState() == PlaybackStateCompat.STATE_PLAYING) {
                // Run again after a short delay
                handler.postDelayed(() -> updateProgress(), 1000);
            } else if (lastPlaybackState != null && lastPlaybackState.getState() == PlaybackStateCompat.STATE_BUFFERING) {
                progressMs.postValue(0);
            }
        }

        @Override
        public void onSessionEvent(String event, Bundle extras) {
            // setValue, unlike postValue, must run on the main thread. Unknown or null events are
            // ignored.
            if (event != null) {
                switch (event) {
                    case "SESSION_CHECK_TTS_INSTALLED":
                        hasSessionEvent.setValue(true);
                        break;
                    case "SESSION_PLAYER_UNKNOWN_ERROR":
                        isError.setValue(true);
                        break;
                    case "SESSION_ON_LANGUAGE_INSTALLATION_REQUESTED":
                        languageInstallRequested.setValue(true);
                }
            }
        }

        @Override
        public void onSessionDestroyed() {
            connectionCallback.onConnectionFailed();
        }
    }
}
