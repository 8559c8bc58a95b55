/*
 * Helpers for activities other than Main. idle interleaves real sleeps with virtual looper time,
 * and screenshot renders a window's decor view into a PNG file.
 */
package jobs;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** The host's view of an activity other than Main (a reader the app started): idling and a screenshot. */
final class ActivityShot {
    private ActivityShot() {
    }

    /** Idles the main looper, giving the app's background threads real time, for the given time. */
    static void idle(long millis) throws InterruptedException {
        // Each round sleeps 50 ms of real time and advances the paused looper by 100 ms. A request
        // of 1000 ms gives ten rounds; the count rounds up, so 150 ms gives two.
        for (long spent = 0; spent < millis; spent += 100) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Writes the activity's window to dir/name.png. */
    static File screenshot(Activity activity, File dir, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Math.max(1, …) keeps createBitmap from getting a zero size when the window has not been
        // laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The white fill shows behind areas the views leave transparent.
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
