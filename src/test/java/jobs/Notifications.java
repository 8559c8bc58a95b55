/*
 * Reads the notifications the app has posted through Robolectric's notification manager, and
 * renders one the way the shade shows it. posted returns a snapshot list, title and shown look at
 * a single notification, and screenshot rebuilds its views from the notification itself through
 * Notification.Builder. Each method takes a Context only to reach the system services or inflate
 * views, so the methods can be called in any order.
 */
package jobs;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

/** The notifications the app posts, as the device's notification shade has them, and their picture there. */
final class Notifications {
    private Notifications() {
    }

    /**
     * A ConcurrentModificationException while copying the manager's notifications is retried at
     * once. After 102 attempts (i from 0 to 101) it is rethrown. The ArrayList copy lets callers
     * iterate while the app keeps posting.
     */
    static List<Notification> posted(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int i = 0; ; i++) {
            try {
                return new ArrayList<>(Shadows.shadowOf(manager).getAllNotifications());
            } catch (ConcurrentModificationException busy) {
                if (i > 100) {
                    throw busy;
                }
            }
        }
    }

    static String title(Notification notification) {
        CharSequence title = notification.extras.getCharSequence(Notification.EXTRA_TITLE);
        // Null when the notification has no title extra; otherwise the plain text of the
        // CharSequence, with any styling dropped.
        return title == null ? null : title.toString();
    }

    /** Whether the device shows the notification: its channel exists. */
    static boolean shown(Context context, Notification notification) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return manager.getNotificationChannel(notification.getChannelId()) != null;
    }

    /** The notification's view, as the shade draws it, to dir/name.png. */
    static void screenshot(Context context, Notification notification, File dir, String name) throws Exception {
        // recoverBuilder rebuilds a builder from the notification's own extras, so its standard
        // remote views can be inflated here.
        Notification.Builder builder = Notification.Builder.recoverBuilder(context, notification);
        FrameLayout shade = new FrameLayout(context);
        // the expanded view of a progress notification shows its bar; any other shows the plain view
        boolean progress = notification.extras.getInt(Notification.EXTRA_PROGRESS_MAX) > 0;
        // Bundle.getInt returns 0 for an absent key, so a notification without a progress maximum
        // gets the plain view. apply inflates the RemoteViews with the frame as parent.
        View view = (progress ? builder.createBigContentView() : builder.createContentView()).apply(context, shade);
        shade.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        int width = 360;
        // The width is fixed at 360 px and the height is unbounded, so the view takes whatever its
        // content needs.
        shade.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        shade.layout(0, 0, width, shade.getMeasuredHeight());
        // createBitmap rejects a height of zero, so an empty view still yields a 360×1 image.
        Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, shade.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // the app's theme is dark, so is the shade
        canvas.drawColor(Color.rgb(48, 48, 48));
        shade.draw(canvas);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
