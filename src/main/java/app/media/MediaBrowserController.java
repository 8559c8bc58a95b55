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

/**
 * Exposes a media browser connection as LiveData. Connection starts in the constructor, so
 * observers see the defaults until the session answers.
 */
final public class MediaBrowserController {
    final public MediaBrowserCompat mediaBrowser;
    public MediaControllerCompat mediaController;

    final public MutableLiveData<Boolean> isConnected;
    final public MutableLiveData<PlaybackStateCompat> playbackState;
    final public MutableLiveData<MediaMetadataCompat> metadata;
    final public MutableLiveData<Boolean> isError;
    final public MutableLiveData<Boolean> hasSessionEvent;
    final public MutableLiveData<Boolean> languageInstallRequested;
    final public MutableLiveData<Integer> durationMs;
    final public MutableLiveData<Integer> progressMs;

    final public ConnectionCallback connectionCallback;

    /**
     * Every LiveData that has a seed value gets it before the browser connects, so no connection
     * callback can find a field unset.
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
        mediaBrowser = new MediaBrowserCompat(context, componentName,connectionCallback);
        Log.d("MediaBrowserCompat", "Connecting to a MediaBrowserService.");
        // Connecting last means the callback can already use every field set above.
        mediaBrowser.a.b.connect();
    }

    /**
     * The controller is null until the connection callback has run. Before that, only the browser
     * call is made.
     */
    public void onConnected() {
        mediaBrowser.a();
        if (mediaController != null) {
            ((MediaControllerCompat.e) mediaController.b()).a.stop();
        }
    }

    /**
     * Does nothing before a controller exists, even for an empty command. Once connected, a null
     * or empty command throws.
     */
    public void sendCommand(String str, Bundle bundle) {
        if (mediaController != null) {
            if (TextUtils.isEmpty(str)) {
                throw new IllegalArgumentException("command must neither be null nor empty");
            }
            mediaController.a.a.sendCommand(str, bundle, null);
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
        public void a() {
            // Runs when the browser connects. It builds a controller for the session token and
            // registers the callback before reading the current state.
            MediaControllerCompat mediaController = new MediaControllerCompat(context, mediaBrowser.b());
            // Register the controller callback with the new session controller
            MediaControllerCompat.Callback callback = controllerCallback;
            if (callback == null) {
                throw new IllegalArgumentException("callback must not be null");
            }
            // Registering the same callback twice only logs a warning and does not add a second
            // registration.
            if (mediaController.b.putIfAbsent(callback, Boolean.TRUE) != null) {
                Log.w("MediaControllerCompat", "the callback has already been registered");
            } else {
                Handler handler = new Handler();
                (callback.b = callback.new MessageHandler(handler.getLooper())).a = true;
                MediaControllerCompat.MediaControllerImplApi21 impl = mediaController.a;
                impl.a.registerCallback(callback.a, handler);
                // When the extra binder is not ready, the callback is queued in impl.c and is not
                // attached to it now.
                synchronized (impl.b) {
                    if (impl.e.b() != null) {
                        MediaControllerCompat.MediaControllerImplApi21.ExtraCallback extraCallback =
                                new MediaControllerCompat.MediaControllerImplApi21.ExtraCallback(callback);
                        impl.d.put(callback, extraCallback);
                        callback.c = extraCallback;
                        try {
                            impl.e.b().F0(extraCallback);
                            callback.f(13, null, null);
                        } catch (RemoteException ex) {
                            Log.e("MediaControllerCompat", "Dead object in registerCallback.", ex);
                        }
                    } else {
                        callback.c = null;
                        impl.c.add(callback);
                    }
                }
            }
            // The current metadata and state are pushed by hand because a callback registered late
            // does not get the past changes.
            MediaMetadata metadata = mediaController.a.a.getMetadata();
            controllerCallback.onMetadataChanged(metadata != null ? MediaMetadataCompat.a(metadata) : null);
            controllerCallback.onPlaybackStateChanged(mediaController.a());
            // The field is set only after registration, so the methods above never see a half-set
            // controller.
            MediaBrowserController.this.mediaController = mediaController;
            isConnected.postValue(true);
        }

        @Override
        public void b() {
            // Both failure paths mark the browser as disconnected. The old controller field is
            // left as it is.
            isConnected.postValue(false);
        }

        @Override
        public void c() {
            isConnected.postValue(false);
        }
    }

    /**
     * Mirrors session changes into the LiveData fields and drives the progress ticker.
     */
    final public class ControllerCallback extends MediaControllerCompat.Callback {
        public PlaybackStateCompat lastPlaybackState;
        final public Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void c() {
            // no-op
        }

        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            // A null metadata leaves durationMs unchanged. A long duration over the int range is
            // cut down by the int cast.
            if (metadata != null) {
                durationMs.postValue((int) metadata.b("android.media.metadata.DURATION"));
            }

            // Metadata with no media id is replaced by the default, so observers never get null.
            MediaBrowserController.this.metadata.postValue(
                    (metadata == null ? null : metadata.c("android.media.metadata.MEDIA_ID")) == null ? MediaDefaults.DEFAULT_METADATA : metadata
            );
        }

        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            lastPlaybackState = state;
            // State 3 starts the ticker. A state that is not 3 stops it, because the next tick
            // sees lastPlaybackState and does not post again.
            if (state != null && state.a == 3) {
                updateProgress();
            }

            MediaBrowserController.this.playbackState.postValue(state == null ? MediaDefaults.DEFAULT_PLAYBACK_STATE : state);
        }

        public final void updateProgress() {
            // The position is extrapolated from the last update. Example: position 10000 ms, speed
            // 1.0, updated 2500 ms ago gives 12500, divided by 1000 gives about 12.
            if (lastPlaybackState != null && lastPlaybackState.a == 3) {
                long timeDelta = SystemClock.elapsedRealtime() - lastPlaybackState.h;
                float position = timeDelta * lastPlaybackState.d + lastPlaybackState.b;
                progressMs.postValue((int) MathHelper.round(position / 1000));
            }

            // Each state-3 update starts a new chain of posts. Several chains can therefore run
            // side by side.
            if (lastPlaybackState != null && lastPlaybackState.a == 3) {
                // Run again after a short delay
                handler.postDelayed(() -> updateProgress(), 1000);
            } else if (lastPlaybackState != null && lastPlaybackState.a == 6) {
                progressMs.postValue(0);
            }
        }

        @Override
        public void e(String event) {
            if (event != null) {
                switch (event) {
                    case "SESSION_CHECK_TTS_INSTALLED":
                        // These use l rather than m, unlike the other setters. Unknown events are
                        // ignored.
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
        public void d() {
            // Session teardown is reported as a connection failure.
            connectionCallback.c();
        }
    }
}
