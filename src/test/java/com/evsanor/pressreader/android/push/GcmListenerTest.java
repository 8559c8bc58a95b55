/*
 * Feeds push messages and tokens straight into a GcmListener service built by Robolectric. The
 * outcome is read through the shadow notification manager, WorkManager's unique work and the user
 * preferences. Messages are built from flat key/value pairs by a helper. The token test adds a
 * listener to a list shared by every service instance, and removes it in a finally block so it
 * cannot reach other tests.
 */
package com.evsanor.pressreader.android.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.List;

import app.di3.AppComponent;
import start.HostRunner;
import start.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(HostRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class GcmListenerTest {
    @BeforeClass
    public static void server() throws Exception {
        StubServer.start(new PrintStream(new FileOutputStream(new File("target/stub-server.log"), true), true));
    }

    /**
     * Arguments are read as alternating key and value, so callers pass an even number of strings;
     * each pair becomes a string entry of the message's data bundle.
     */
    private static RemoteMessage message(String... pairs) {
        Bundle data = new Bundle();
        for (int i = 0; i < pairs.length; i += 2) {
            data.putString(pairs[i], pairs[i + 1]);
        }
        return new RemoteMessage(data);
    }

    /**
     * The shadow of the application's NotificationManager records every posted notification, so
     * the tests can count them and fetch them by id.
     */
    private static ShadowNotificationManager notifications() {
        Context context = RuntimeEnvironment.getApplication();
        return Shadows.shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /**
     * Without both a title and a text nothing is shown; a sync-only message syncs the library (auto
     * delivery on) and shows nothing.
     */
    @Test
    public void incompleteAndSyncOnlyMessagesShowNothing() throws Exception {
        // Set before the service handles any message; the test expects the sync below with this
        // setting on.
        AppComponent.getInstance().getUser().setIxnoTor(true, true);
        GcmListener service = Robolectric.buildService(GcmListener.class).create().get();
        // A title without content_text must not notify.
        service.onMessageReceived(message("content_title", "The Northbridge Courier"));
        // This message has both a title and a text, so only the do-get-messages-only flag can keep
        // it from notifying.
        service.onMessageReceived(message("do-get-messages-only", "1", "content_title", "a", "content_text", "b"));
        assertEquals(0, notifications().size());
        // Unique work named sync_work must have been enqueued exactly once; get() blocks on the
        // query's future.
        List<WorkInfo> sync = WorkManager.getInstance(service).getWorkInfosForUniqueWork("sync_work").get();
        assertEquals(1, sync.size());
    }

    /**
     * An unknown channel falls back to the default one, the description becomes the expanded text,
     * and actions that are not a JSON array are dropped while the notification still shows.
     */
    @Test
    public void unknownChannelAndBrokenActionsStillNotify() {
        GcmListener service = Robolectric.buildService(GcmListener.class).create().get();
        service.onMessageReceived(message("content_title", "Harbour Evening Post", "content_text", "Evening edition",
                "description", "Tonight's evening edition is out", "channel_id", "promotions", "actions", "{not json"));
        // The notification is read back under a fixed id; a null here would mean nothing was
        // posted.
        Notification notification = notifications().getNotification(11031982);
        // The default channel id is expected in place of the promotions channel the message asked
        // for.
        assertEquals("com.evsanor.pressreader.android.channel", notification.getChannelId());
        assertEquals("Tonight's evening edition is out", notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        // The malformed actions value leaves the notification with no action buttons, yet it is
        // still posted.
        assertNull(notification.actions);
    }

    /** A new push token is kept in the preferences and handed to the registered listeners. */
    @Test
    public void newTokenIsStoredAndHandedOn() {
        String[] heard = new String[1];
        // handleMessage returns false and is not used here; only onNewToken records what it hears.
        sj.PushMessageListener listener = new sj.PushMessageListener() {
            @Override
            public boolean handleMessage(RemoteMessage message) {
                return false;
            }

            @Override
            public void onNewToken(String token) {
                heard[0] = token;
            }
        };
        // The listener list lives on the companion, so it is shared across service instances and
        // tests; hence the removal in finally.
        GcmListener.Companion.getMessageListeners().add(listener);
        try {
            GcmListener service = Robolectric.buildService(GcmListener.class).create().get();
            service.onNewToken("token-1");
            // The token is stored under push_id in the user's main preferences.
            assertEquals("token-1", AppComponent.getInstance().getUser().mainPrefs.getString("push_id", null));
            assertEquals("token-1", heard[0]);
        } finally {
            GcmListener.Companion.getMessageListeners().remove(listener);
        }
    }
}
