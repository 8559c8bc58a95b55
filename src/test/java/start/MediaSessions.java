/*
 * Joins media sessions and controllers inside the test process. The install method registers a
 * Manager under the media session service name, where the platform's session manager looks it up.
 * Each createSession builds a Session that holds the app's session callback and a single
 * Controller. The controller's transport calls (play, seek, commands) go straight to that callback
 * with this process's pid and uid. The session's setters store each value for the controller's
 * getters and push it to every registered controller callback. Nothing crosses a process or
 * thread: every callback runs on the thread that made the call.
 */
package start;

import android.app.PendingIntent;
import android.content.Context;
import android.media.MediaMetadata;
import android.media.session.ISession;
import android.media.session.ISessionCallback;
import android.media.session.ISessionController;
import android.media.session.ISessionControllerCallback;
import android.media.session.ISessionManager;
import android.media.session.PlaybackState;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Process;
import android.os.RemoteException;
import android.os.ResultReceiver;

import org.robolectric.shadows.ShadowServiceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's media session service, the part of a device's system server that joins a media
 * session to its controllers: what a controller asks (commands, play, pause, skip, seek) reaches
 * the session's callback, and what the session sets (playback state, metadata, events) reaches the
 * controllers' callbacks. Robolectric alone leaves sessions and controllers unconnected.
 */
public final class MediaSessions {
    private MediaSessions() {
    }

    public static void install() {
        // Must be in place before any MediaSessionManager is constructed, because
        // ShadowSessionManager looks the service up in its constructor. DeviceState installs it
        // while setting up the application state.
        ShadowServiceManager.addBinderService(Context.MEDIA_SESSION_SERVICE, ISessionManager.class, new Manager());
    }

    /**
     * Methods that are not overridden answer as ISessionManager.Default does; only session
     * creation is served.
     */
    static final class Manager extends ISessionManager.Default {
        @Override
        public ISession createSession(String packageName, ISessionCallback callback, String tag, Bundle info, int userId) {
            // info and userId are ignored, and every call makes a new, independent session.
            return new Session(packageName, tag, callback);
        }
    }

    /** One session: its state as the session last set it, and the callbacks of its controllers. */
    static final class Session extends ISession.Default {
        final String packageName;
        final String tag;
        final ISessionCallback callback;
        /**
         * Each session has exactly one controller object, shared by every client that asks for it.
         * Clients are told apart only by the callbacks they register.
         */
        final Controller controller = new Controller(this);
        /**
         * Every access locks on this list, because controllers may register while the session is
         * notifying.
         */
        final List<ISessionControllerCallback> controllers = new ArrayList<>();
        /**
         * These fields stay null until the session first sets them, so the controller's getters
         * return null before then.
         */
        PlaybackState state;
        MediaMetadata metadata;
        Bundle extras;
        long flags;
        PendingIntent launchIntent;

        final Binder binder = new Binder();

        Session(String packageName, String tag, ISessionCallback callback) {
            this.packageName = packageName;
            this.tag = tag;
            this.callback = callback;
            // Attaching the interface makes the binder's local interface this object, so
            // asInterface on the binder gives back Session itself and no transaction is made. The
            // descriptor must match the AIDL name.
            binder.attachInterface(this, "android.media.session.ISession");
        }

        @Override
        public IBinder asBinder() {
            return binder;
        }

        private List<ISessionControllerCallback> controllers() {
            synchronized (controllers) {
                // Notifications iterate over a copy, so a callback that registers or unregisters
                // during a notification neither breaks the loop nor waits on the lock.
                return new ArrayList<>(controllers);
            }
        }

        @Override
        public ISessionController getController() {
            return controller;
        }

        @Override
        public void setFlags(int flags) {
            this.flags = flags;
        }

        @Override
        public void setLaunchPendingIntent(PendingIntent intent) {
            launchIntent = intent;
        }

        @Override
        public void sendEvent(String event, Bundle data) throws RemoteException {
            for (ISessionControllerCallback cb : controllers()) {
                cb.onEvent(event, data);
            }
        }

        @Override
        public void setMetadata(MediaMetadata metadata, long duration, String description) throws RemoteException {
            // The value is stored before notifying, so a callback that calls getMetadata sees the
            // new value. duration and description are not kept.
            this.metadata = metadata;
            for (ISessionControllerCallback cb : controllers()) {
                cb.onMetadataChanged(metadata);
            }
        }

        @Override
        public void setPlaybackState(PlaybackState state) throws RemoteException {
            // Same order as setMetadata: the state is stored first, then every controller callback
            // is told.
            this.state = state;
            for (ISessionControllerCallback cb : controllers()) {
                cb.onPlaybackStateChanged(state);
            }
        }

        @Override
        public void setExtras(Bundle extras) throws RemoteException {
            this.extras = extras;
            for (ISessionControllerCallback cb : controllers()) {
                cb.onExtrasChanged(extras);
            }
        }

        @Override
        public void destroySession() throws RemoteException {
            // Controllers hear of the destruction before their callbacks are dropped. The stored
            // state, metadata and extras are kept, so the getters still answer afterwards.
            for (ISessionControllerCallback cb : controllers()) {
                cb.onSessionDestroyed();
            }
            synchronized (controllers) {
                controllers.clear();
            }
        }
    }

    /** The controller side of a session, as a controller's binder reaches it. */
    static final class Controller extends ISessionController.Default {
        final Session session;
        /**
         * The controller has its own binder, separate from the session's, attached under the
         * controller descriptor, so the platform's MediaController gets this object back locally.
         */
        final Binder binder = new Binder();

        Controller(Session session) {
            this.session = session;
            binder.attachInterface(this, "android.media.session.ISessionController");
        }

        @Override
        public IBinder asBinder() {
            return binder;
        }

        private int pid() {
            // The session and its controllers share this one process, so every caller reports its
            // pid and uid.
            return Process.myPid();
        }

        private int uid() {
            return Process.myUid();
        }

        @Override
        public void registerCallback(String packageName, ISessionControllerCallback cb) {
            synchronized (session.controllers) {
                session.controllers.add(cb);
            }
        }

        @Override
        public void unregisterCallback(ISessionControllerCallback cb) {
            synchronized (session.controllers) {
                // Matched by binder identity, so any object standing for the same binder removes
                // the registration, and every match is removed.
                session.controllers.removeIf(c -> c.asBinder() == cb.asBinder());
            }
        }

        @Override
        public String getPackageName() {
            return session.packageName;
        }

        @Override
        public String getTag() {
            return session.tag;
        }

        @Override
        public long getFlags() {
            return session.flags;
        }

        @Override
        public PendingIntent getLaunchPendingIntent() {
            return session.launchIntent;
        }

        @Override
        public MediaMetadata getMetadata() {
            return session.metadata;
        }

        @Override
        public PlaybackState getPlaybackState() {
            return session.state;
        }

        @Override
        public Bundle getExtras() {
            return session.extras;
        }

        @Override
        public void sendCommand(String packageName, String command, Bundle args, ResultReceiver cb) throws RemoteException {
            // The ResultReceiver is handed to the session unchanged, so the session's reply goes
            // straight back to the sender.
            session.callback.onCommand(packageName, pid(), uid(), command, args, cb);
        }

        @Override
        public void sendCustomAction(String packageName, String action, Bundle args) throws RemoteException {
            session.callback.onCustomAction(packageName, pid(), uid(), action, args);
        }

        @Override
        public void play(String packageName) throws RemoteException {
            session.callback.onPlay(packageName, pid(), uid());
        }

        @Override
        public void pause(String packageName) throws RemoteException {
            session.callback.onPause(packageName, pid(), uid());
        }

        @Override
        public void stop(String packageName) throws RemoteException {
            session.callback.onStop(packageName, pid(), uid());
        }

        @Override
        public void next(String packageName) throws RemoteException {
            session.callback.onNext(packageName, pid(), uid());
        }

        @Override
        public void previous(String packageName) throws RemoteException {
            session.callback.onPrevious(packageName, pid(), uid());
        }

        @Override
        public void fastForward(String packageName) throws RemoteException {
            session.callback.onFastForward(packageName, pid(), uid());
        }

        @Override
        public void rewind(String packageName) throws RemoteException {
            session.callback.onRewind(packageName, pid(), uid());
        }

        @Override
        public void seekTo(String packageName, long position) throws RemoteException {
            session.callback.onSeekTo(packageName, pid(), uid(), position);
        }

        @Override
        public void setPlaybackSpeed(String packageName, float speed) throws RemoteException {
            session.callback.onSetPlaybackSpeed(packageName, pid(), uid(), speed);
        }
    }
}
