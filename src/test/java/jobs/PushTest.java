/*
 * Sends a push data message straight to GcmListener as a messaging-event intent, then inspects the
 * notification it posts. The test then replays the notification's tap on the running Main. The
 * checks go from what the message carries, to what the notification shows, to where its tap leads,
 * as reported by host.settle.
 */
package jobs;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.evsanor.pressreader.android.oem.Main;
import com.evsanor.pressreader.android.push.GcmListener;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

import start.Host;
import start.HostRunner;
import start.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A push data message builds its notification on its channel; the tap opens Main with the
 * command's deep link (here the library's download link for a title's issue).
 */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class PushTest {
    @BeforeClass
    public static void server() throws Exception {
        // Appends to the shared server log file with auto-flush.
        StubServer.start(new PrintStream(new FileOutputStream(new File("target/stub-server.log"), true), true));
    }

    @Test
    public void pushBuildsTheNotificationAndItsTapOpensTheLink() throws Exception {
        Host host = new Host();
        Main main = host.launch();
        host.settle(20000);

        // the device hands the messaging service the data message
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("content_title", "The Northbridge Courier")
                .putExtra("content_text", "Today's issue is ready to download")
                .putExtra("command", "https://www.newsportal.example/download?cid=nbco&date=2024-06-04")
                .putExtra("actions", "[{\"command\":\"magnoliabn2://x/publications\",\"content_title\":\"Catalog\"}]");
        // The extras carry the names the listener reads: title and text for the notification,
        // command for the tap's link, and a JSON array of actions that become buttons. Creating
        // and starting the service runs the listener on this intent here, with flags 0 and start
        // id 1.
        Robolectric.buildService(GcmListener.class, message).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // Looked up by the fixed id the listener posts under. Any other id returns null and the
        // next line fails.
        Notification notification = Shadows.shadowOf(manager).getNotification(11031982);
        assertEquals("com.evsanor.pressreader.android.channel", notification.getChannelId());
        assertEquals("The Northbridge Courier", notification.extras.getString(Notification.EXTRA_TITLE));
        // The single entry in the actions array becomes the first action button, titled by its
        // content_title.
        assertEquals("Catalog", notification.actions[0].title.toString());

        // the tap: the notification's intent reaches Main, the link rewritten to the app's scheme
        Intent tap = Shadows.shadowOf(notification.contentIntent).getSavedIntent();
        // The content intent is a PendingIntent, and its shadow returns the wrapped Intent without
        // sending it. The command's path and query are kept, while its scheme and host become the
        // app's own.
        assertEquals("magnoliabn2://com.evsanor.magnoliabn2.android/download?cid=nbco&date=2024-06-04", tap.getDataString());
        // Hands the tap to the existing activity as a new intent, the way a running app receives
        // it.
        host.controller.newIntent(tap);
        String screen = host.settle(20000);
        assertTrue(screen, screen.contains("MyLibraryFragment"));
        host.screenshot(new File("target/start"), "push");
    }
}
