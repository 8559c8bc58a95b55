/*
 * The media browser service behind the radio. onCreate creates the session, publishes its token
 * and builds a MediaPlaybackController with four callbacks: stop, post the notification, enter the
 * foreground and leave the foreground. The controller calls these as playback changes, and
 * foreground records whether the service is currently in the foreground. onDestroy releases the
 * player, audio focus, noisy receiver and session.
 */
package app.audio;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.core.app.NotificationCompat;
import androidx.core.app.ServiceCompat;
import androidx.core.content.ContextCompat;
import androidx.media.MediaBrowserServiceCompat;

import com.evsanor.magnoliabn2.android.R;

import java.util.ArrayList;
import java.util.List;

import app.di6.AppComponentImpl;
import app.di6.AppGraph;
import app.media.MediaPlaybackController;
import app.reader.ArticleInfo;
import dimodules.DataStoreFactory;
import kotlin.Unit;

/**
 * The radio's media browser service: holds the media session that the radio screen's
 * MediaBrowserController connects to, and the playback controller that plays the source's
 * articles through it. While playing it runs in the foreground with the player notification.
 */
public final class AudioService extends MediaBrowserServiceCompat {
    public static final String CHANNEL_ID = "com.evsanor.pressreader.android.channel_radio";
    public static final int NOTIFICATION_ID = 0x7ad10;

    public MediaSessionCompat session;
    public MediaPlaybackController controller;
    /**
     * True between startForeground and a later stopForeground. It ensures the service starts
     * itself only once per playing stretch and leaves the foreground only when it is in it.
     */
    public boolean foreground;

    @Override
    public void onCreate() {
        super.onCreate();
        session = new MediaSessionCompat(this, "AudioService");
        // The token is published here so that browser clients connecting later receive this
        // session.
        setSessionToken(session.getSessionToken());
        AppComponentImpl graph = AppGraph.holder.getComponent();
        // The controller is built after the session because the session is handed to it.
        controller = new MediaPlaybackController(this, session, DataStoreFactory.provide(graph.dataModule),
                () -> {
                    stop();
                    return Unit.INSTANCE;
                },
                this::showNotification,
                notification -> {
                    startForeground(notification);
                    return Unit.INSTANCE;
                },
                () -> {
                    if (foreground) {
                        // The paused notification stays, so the user can resume from it.
                        ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_DETACH);
                        foreground = false;
                    }
                    return Unit.INSTANCE;
                });
    }

    @Override
    public BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
        // A non-null root accepts every client; returning null would refuse the connection.
        return new BrowserRoot("parentId", null);
    }

    @Override
    public void onLoadChildren(String parentId, Result<List<MediaBrowserCompat.MediaItem>> result) {
        // The playlist is the session's source, not a browsable tree.
        result.sendResult(new ArrayList<>());
    }

    /** Builds the player notification of the current article and posts it. */
    public Notification showNotification() {
        // This also works before the controller exists; the title and text then stay empty.
        ArticleInfo item = controller != null ? controller.currentItem : null;
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // setOnlyAlertOnce keeps repeated reposts under this id from alerting again. MediaStyle
        // ties the notification's controls to this session.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.logo_statusbar)
                .setContentTitle(item != null ? item.title : null)
                .setContentText(item != null ? item.sectionTitle : null)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setOnlyAlertOnce(true)
                .setStyle(new androidx.media.app.NotificationCompat.MediaStyle().setMediaSession(session.getSessionToken()));
        if (launch != null) {
            // FLAG_IMMUTABLE is required for PendingIntents on recent Android versions. Without a
            // launch intent, tapping the notification does nothing.
            builder.setContentIntent(PendingIntent.getActivity(this, 0, launch, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        }
        Notification notification = builder.build();
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (manager != null) {
            // Posting under the same NOTIFICATION_ID replaces the previous player notification
            // rather than adding a second one.
            manager.notify(NOTIFICATION_ID, notification);
        }
        return notification;
    }

    private void startForeground(Notification notification) {
        if (!foreground) {
            // A bound service is started as well, so it outlives the screen while it plays.
            ContextCompat.startForegroundService(this, new Intent(this, AudioService.class));
            foreground = true;
        }
        // This runs on every call, so the foreground notification follows the newest one.
        // startForeground must follow startForegroundService promptly, or the system stops the
        // app.
        startForeground(NOTIFICATION_ID, notification);
    }

    /** Stops playing and takes the service and its notification down. */
    public void stop() {
        // Playback is paused before the service leaves the foreground and stops.
        controller.pause();
        // REMOVE also takes the notification away, unlike the DETACH used when pausing.
        ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE);
        foreground = false;
        stopSelf();
    }

    @Override
    public void onDestroy() {
        // The player may never have been created, so it is reset only when it exists.
        if (controller.player != null) {
            controller.player.reset();
        }
        controller.audioFocusHelper.abandonFocus(this);
        if (controller.noisyReceiver != null) {
            // The field is cleared after unregistering so the receiver cannot be unregistered
            // twice; unregistering an unknown receiver throws IllegalArgumentException.
            unregisterReceiver(controller.noisyReceiver);
            controller.noisyReceiver = null;
        }
        // The session is released after the controller's resources and before the base class shuts
        // down.
        session.release();
        super.onDestroy();
    }
}
